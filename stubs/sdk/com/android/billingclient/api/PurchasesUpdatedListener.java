package com.android.billingclient.api;

/** Stand-in for Google Play Billing's PurchasesUpdatedListener (see {@link BillingClient}). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
