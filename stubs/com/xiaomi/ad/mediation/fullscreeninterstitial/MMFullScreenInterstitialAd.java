/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandIn;

public class MMFullScreenInterstitialAd {

    private final String adId;
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd(String adId) {
        this.adId = adId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows over the activity's window. */
    public void showAd(Activity activity) {
        StandIn.show(StandIn.window(activity), StandIn.MATCH, "Interstitial ad " + adId, 0xFF6A1B9A, "关闭",
                () -> listener.onAdClicked(this), () -> listener.onAdClosed(this));
        listener.onAdShown(this);
    }

    public interface FullScreenInterstitialAdInteractionListener {

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
