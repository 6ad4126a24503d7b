package com.android.billingclient.api;

/** Stand-in for Google Play Billing's PurchasesResponseListener (see {@link BillingClient}). */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
