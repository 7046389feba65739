/*
 * Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here: what its ad
 * loaders share (see StandIn).
 */
package com.xiaomi.ad.mediation;

public abstract class StandInAdLoader {

    protected final String adId;

    protected StandInAdLoader(String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }
}
