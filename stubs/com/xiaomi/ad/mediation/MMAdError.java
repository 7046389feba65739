/* Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here (see StandIn). */
package com.xiaomi.ad.mediation;

public class MMAdError {

    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
