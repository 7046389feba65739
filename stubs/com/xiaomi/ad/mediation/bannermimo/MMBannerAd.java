/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandIn;

public class MMBannerAd {

    private final String adId;
    private final MMAdConfig config;

    MMBannerAd(String adId, MMAdConfig config) {
        this.adId = adId;
        this.config = config;
    }

    /** Shows in the container given by MMAdConfig.setBannerContainer. */
    public void show(AdBannerActionListener listener) {
        StandIn.show(config.container, StandIn.WRAP, "Banner ad " + adId, 0xFF1565C0, "关闭",
                listener::onAdClicked, listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMsg);
    }
}
