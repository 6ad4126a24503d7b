/*
 * Posted by SkuDetailsListener for response codes -2, 7 and 8; keeps the BillingResult so that,
 * once on the UI thread, the listener's onMessage receives the library's debug text without the
 * numeric code.
 */
package app.billing;

class ResponseCodeRunnable implements Runnable {
    final SkuDetailsListener skuDetailsListener;
    final com.android.billingclient.api.BillingResult billingResult;
    ResponseCodeRunnable(SkuDetailsListener skuDetailsListener, com.android.billingclient.api.BillingResult billingResult) {
        this.skuDetailsListener = skuDetailsListener;

        this.billingResult = billingResult;
    }

    @Override
    public void run() {

        BillingManager.getListener(skuDetailsListener.billingManager).onMessage(billingResult.getDebugMessage());
    }
}
