/*
 * Posted by SkuDetailsListener for response code 1; calls onDisconnected on the manager's current
 * listener, the callback a cancelled purchase also gets.
 */
package app.billing;

class PurchasesRunnable implements Runnable {
    final SkuDetailsListener skuDetailsListener;

    PurchasesRunnable(SkuDetailsListener skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
    }

    @Override
    public void run() {

        BillingManager.getListener(skuDetailsListener.billingManager).onDisconnected();
    }
}
