/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInAdLoader;

public class MMAdRewardVideo extends StandInAdLoader {

    public MMAdRewardVideo(Context context, String adId) {
        super(adId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        StandIn.load(adId, listener::onRewardVideoAdLoadError,
                () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(adId)));
    }

    public interface RewardVideoAdListener {

        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
