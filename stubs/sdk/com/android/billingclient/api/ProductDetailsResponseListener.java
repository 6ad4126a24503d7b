package com.android.billingclient.api;

/** Stand-in for Google Play Billing's ProductDetailsResponseListener (see {@link BillingClient}). */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetailsList);
}
