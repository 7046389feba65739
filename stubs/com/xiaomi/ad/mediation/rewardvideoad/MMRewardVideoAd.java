/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMRewardVideoAd {

    private final String adId;
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(String adId) {
        this.adId = adId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays over the activity's window; the video completes after StandIn.PLAY_MS unless closed first. */
    public void showAd(Activity activity) {
        View ad = StandIn.show(StandIn.window(activity), StandIn.MATCH, "Reward video " + adId, 0xFF2E7D32, "关闭",
                () -> listener.onAdClicked(this), () -> listener.onAdClosed(this));
        listener.onAdShown(this);
        StandIn.later(() -> {
            if (ad.getParent() != null) {
                listener.onAdVideoComplete(this);
            }
        }, StandIn.PLAY_MS);
    }

    public interface RewardVideoAdInteractionListener {

        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);
    }
}
