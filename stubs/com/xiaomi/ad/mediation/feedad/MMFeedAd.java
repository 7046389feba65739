/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation.feedad;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class MMFeedAd {

    private final String adId;

    MMFeedAd(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return "Native ad " + adId;
    }

    /** The ad's picture: a plain solid placeholder. */
    public Drawable getImage() {
        return new ColorDrawable(0xFF00838F);
    }
}
