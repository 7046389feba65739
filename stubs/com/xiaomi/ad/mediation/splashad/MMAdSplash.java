/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInAdLoader;

/** Loads and shows a splash in the container given by MMAdConfig.setSplashContainer. */
public class MMAdSplash extends StandInAdLoader {

    public MMAdSplash(Context context, String adId) {
        super(adId);
    }

    /** The splash ends by itself after StandIn.PLAY_MS, or at once on its skip button. */
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        StandIn.load(adId, listener::onError, () -> {
            View ad = StandIn.show(config.container, StandIn.MATCH, "Splash ad " + adId, 0xFFE65100, "跳过",
                    () -> { }, listener::onAdDismissed);
            listener.onAdShow();
            StandIn.later(() -> {
                if (ad.getParent() != null) {
                    config.container.removeView(ad);
                    listener.onAdDismissed();
                }
            }, StandIn.PLAY_MS);
        });
    }

    public interface SplashAdInteractionListener {

        void onAdShow();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
