package com.android.billingclient.api;

/** Stand-in for Google Play Billing's SKU details (see {@link BillingClient}); every SKU costs $0.99. */
public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return "$0.99";
    }
}
