/*
 * Posted by SkuDetailsListener when the product-details result object is null; reports code 101 to
 * the manager's current listener.
 */
package app.billing;

class NullResponseRunnable implements Runnable {
    final SkuDetailsListener skuDetailsListener;

    NullResponseRunnable(SkuDetailsListener skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
    }

    @Override
    public void run() {

        BillingManager.getListener(skuDetailsListener.billingManager).onResponseCode(101);

    }
}
