package com.android.billingclient.api;

/** Stand-in for Google Play Billing's result (see {@link BillingClient}). */
public final class BillingResult {
    private int responseCode;
    /**
     * This is always empty, because this builder has no setDebugMessage, unlike the real one.
     */
    private String debugMessage = "";

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return result;
        }
    }
}
