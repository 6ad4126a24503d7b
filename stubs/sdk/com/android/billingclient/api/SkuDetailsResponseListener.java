package com.android.billingclient.api;

/** Stand-in for Google Play Billing's SkuDetailsResponseListener (see {@link BillingClient}). */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
