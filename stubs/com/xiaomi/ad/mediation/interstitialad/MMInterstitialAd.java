/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.interstitialad;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandIn;

public class MMInterstitialAd {

    private final String adId;
    private final MMAdConfig config;

    MMInterstitialAd(String adId, MMAdConfig config) {
        this.adId = adId;
        this.config = config;
    }

    /** Shows over the window of the activity given by MMAdConfig.setInsertActivity. */
    public void show(AdInsertActionListener listener) {
        StandIn.show(StandIn.window(config.activity), StandIn.MATCH, "Interstitial ad " + adId, 0xFF6A1B9A, "关闭",
                listener::onAdClicked, listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface AdInsertActionListener {

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMsg);
    }
}
