package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' reward (see {@link RewardedAd}). */
public interface RewardItem {
    int getAmount();

    String getType();
}
