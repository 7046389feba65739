/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdInterstitial extends StandInAdLoader {

    public MMAdInterstitial(Context context, String adId) {
        super(adId);
    }

    public void load(MMAdConfig config, InsertAdListener listener) {
        StandIn.load(adId, listener::onInsertAdLoadError,
                () -> listener.onInsertAdLoaded(Collections.singletonList(new MMInterstitialAd(adId, config))));
    }

    public interface InsertAdListener {

        void onInsertAdLoadError(MMAdError error);

        void onInsertAdLoaded(List<MMInterstitialAd> list);
    }
}
