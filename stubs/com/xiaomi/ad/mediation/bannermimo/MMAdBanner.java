/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends StandInAdLoader {

    public MMAdBanner(Context context, String adId) {
        super(adId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StandIn.load(adId, listener::onBannerAdLoadError,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(adId, config))));
    }

    public interface BannerAdListener {

        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }
}
