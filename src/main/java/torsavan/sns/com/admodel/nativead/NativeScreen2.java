package torsavan.sns.com.admodel.nativead;

import android.app.Activity;
import android.view.View;

/**
 * 小米原生插屏(也用作原生开屏): the native ad as NativeBanner renders it, at least 320 x 240 dp,
 * with its close button hidden until showCloseBtn.
 */
public class NativeScreen2 extends NativeBanner {

    public NativeScreen2(Activity activity, String id, int num, AdListener adListener) {
        super(activity, activity, id, num, adListener);
        // Stays hidden until showCloseBtn is called, for example from onAdShow in
        // NativeAdActivity.
        closeBtn.setVisibility(View.GONE);
        float density = getResources().getDisplayMetrics().density;
        // dp to pixels: at density 2.0 the minimum is 640 x 480 px.
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (240 * density));
    }

    public void showCloseBtn() {
        closeBtn.setVisibility(View.VISIBLE);
    }
}
