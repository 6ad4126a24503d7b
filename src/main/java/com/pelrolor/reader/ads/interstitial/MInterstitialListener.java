/*
 * Callbacks an ad object raises for load, failure, display, close, reward and click events.
 */
package com.pelrolor.reader.ads.interstitial;

public interface MInterstitialListener {
    void onAdLoaded(MBaseInterstitial interstitial);
    void onError(int errcode, MBaseInterstitial capsule);
    void onShow();
    void onClosed();
    void onRewarded(MBaseInterstitial capsule);
    void onClickAd();
}
