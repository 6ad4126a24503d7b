package com.google.android.gms.ads.nativead;

/** Stand-in for Google Mobile Ads' native ad (see com.google.android.gms.ads.MobileAds): a placeholder with a headline. */
public class NativeAd {
    public String getHeadline() {
        // Always the same headline.
        return "Ad";
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
