package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner/native ad listener (see {@link MobileAds}). */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
