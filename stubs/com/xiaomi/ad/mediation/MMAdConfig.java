/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {

    public boolean supportDeeplink;
    public int imageWidth, imageHeight, viewWidth, viewHeight, rewardCount, videoOrientation;
    public String rewardName, userId;
    /** Where a banner or a splash shows. */
    public ViewGroup container;
    /** Whose window an interstitial shows over. */
    public Activity activity;

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setSplashContainer(ViewGroup container) {
        this.container = container;
    }

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public static class Orientation {
        public static final int ORIENTATION_HORIZONTAL = 2;
    }
}
