/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.StandInAdLoader;

import java.util.Collections;
import java.util.List;

/** The native-ad load: the ad comes as its parts, for the app to render. */
public class MMAdFeed extends StandInAdLoader {

    public MMAdFeed(Context context, String adId) {
        super(adId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        StandIn.load(adId, listener::onFeedAdLoadError,
                () -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(adId))));
    }

    public interface FeedAdListener {

        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> list);
    }
}
