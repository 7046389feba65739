/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MiMoNewSdk {

    private static String appId;
    /** Ad unit ids that a test has marked as having no ad to serve. */
    public static final Set<String> noFill = ConcurrentHashMap.newKeySet();

    public static void init(Context context, String appId, String appKey, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            StandIn.later(() -> listener.onFailed(-1), StandIn.ROUND_TRIP_MS);
            return;
        }
        MiMoNewSdk.appId = appId;
        StandIn.later(listener::onSuccess, StandIn.ROUND_TRIP_MS);
    }

    /** The app id that init kept, null before it. */
    public static String appId() {
        return appId;
    }
}
