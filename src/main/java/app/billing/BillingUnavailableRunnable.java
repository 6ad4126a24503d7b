/*
 * Posted by SkuDetailsListener for response codes -1 and 2 through 6; reports code 102 to the
 * manager's current listener.
 */
package app.billing;

class BillingUnavailableRunnable implements Runnable {
    final SkuDetailsListener skuDetailsListener;

    BillingUnavailableRunnable(SkuDetailsListener skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
    }

    @Override
    public void run() {

        BillingManager.getListener(skuDetailsListener.billingManager).onResponseCode(102);
    }
}
