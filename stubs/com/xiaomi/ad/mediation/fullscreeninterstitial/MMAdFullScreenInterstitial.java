/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInAdLoader;

public class MMAdFullScreenInterstitial extends StandInAdLoader {

    public MMAdFullScreenInterstitial(Context context, String adId) {
        super(adId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        StandIn.load(adId, listener::onFullScreenInterstitialAdLoadError,
                () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(adId)));
    }

    public interface FullScreenInterstitialAdListener {

        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
