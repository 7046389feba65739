/*
 * Hosts a full-screen native splash: it builds a NativeScreen2 for the placement and slot passed
 * in the intent extras ID and LOCATION, with slot 0 if LOCATION is absent, and makes it the
 * content view. Once the ad shows, its close button is revealed. A click, a close or a failure
 * each hand over to SplashActivity.goOn, which starts the game unless AdModel is already
 * initialised, then finishes this activity.
 */
package torsavan.sns.com.admodel.nativead;

import android.app.Activity;
import android.os.Bundle;

import torsavan.sns.com.admodel.MLog;
import torsavan.sns.com.admodel.SplashActivity;

/**
 * 小米原生开屏: shows the native ad of slot LOCATION of placement ID full screen, then goes on
 * into the game as SplashActivity does.
 */
public class NativeAdActivity extends Activity {

    private NativeScreen2 nativeScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeScreen = new NativeScreen2(this, getIntent().getStringExtra("ID"),
                getIntent().getIntExtra("LOCATION", 0), new AdListener() {
            @Override
            public void onAdReady() {
                MLog.i("NativeAdActivity", "onAdReady");
            }

            @Override
            public void onAdShow() {
                MLog.i("NativeAdActivity", "onAdShow");
                // NativeScreen2 hides the close button at construction; it appears only once the
                // ad has been shown.
                nativeScreen.showCloseBtn();
            }

            @Override
            public void onAdClick() {
                SplashActivity.goOn(NativeAdActivity.this);
            }

            @Override
            public void onAdClosed() {
                SplashActivity.goOn(NativeAdActivity.this);
            }

            @Override
            public void onAdFailed(String msg) {
                MLog.i("NativeAdActivity", "onAdFailed" + msg);
                SplashActivity.goOn(NativeAdActivity.this);
            }
        });
        setContentView(nativeScreen);
    }
}
