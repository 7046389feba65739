/*
 * Callbacks through which native ad views report each stage and a failure.
 */
package torsavan.sns.com.admodel.nativead;

/**
 * 原生广告回调
 */
public interface AdListener {

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClosed();

    void onAdFailed(String msg);
}
