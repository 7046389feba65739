/*
 * Builds a FrameLayout that loads one native feed ad for slot num of placement id and draws it
 * itself: the ad's image becomes the background, and its title sits centred in white under a close
 * button at the top end. Each outcome goes to the AdListener: onAdFailed on a load error,
 * onAdReady then onAdShow when loaded, and onAdClosed or onAdClick from the close button or a tap
 * on the ad, both after the view has removed itself from its parent.
 */
package torsavan.sns.com.admodel.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

import torsavan.sns.com.admodel.ChannelTool;
import torsavan.sns.com.admodel.MLog;

/**
 * 小米原生banner: loads the native ad of slot num of placement id and renders its picture and
 * title, with a close button. A tap on the ad or on the close button takes it off the screen.
 */
public class NativeBanner extends FrameLayout {

    /**
     * Protected so NativeScreen2 can hide it until the ad shows.
     */
    protected final Button closeBtn;

    public NativeBanner(Context context, Activity activity, String id, int num, final AdListener adListener) {
        super(context);
        closeBtn = new Button(context);
        closeBtn.setText("关闭");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromScreen();
                adListener.onAdClosed();
            }
        });
        addView(closeBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        final String adid = ChannelTool.getADID(id, num);
        MMAdFeed mAdFeed = new MMAdFeed(activity, adid);
        mAdFeed.onCreate();
        mAdFeed.load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                MLog.i("NativeBanner", "onFeedAdLoadError" + error.errorCode + " adid " + adid);
                adListener.onAdFailed(error.errorMessage);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                adListener.onAdReady();
                // Only the first ad of the loaded list is rendered.
                MMFeedAd ad = list.get(0);
                setBackground(ad.getImage());
                TextView title = new TextView(getContext());
                title.setTextColor(Color.WHITE);
                title.setText(ad.getTitle());
                // Index 0 draws the title first, so the close button, added earlier, stays on top
                // of it.
                addView(title, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // The tap handler is set only after loading, so a tap on the view before an ad has
                // loaded reports nothing.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFromScreen();
                        adListener.onAdClick();
                    }
                });
                adListener.onAdShow();
            }
        });
    }

    private void removeFromScreen() {
        // The parent check lets removal run harmlessly when the view was never attached or is
        // already gone.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
