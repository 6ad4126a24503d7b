/*
 * Posted by SkuDetailsListener for any response code its switch does not list; reports code 102 to
 * the manager's current listener.
 */
package app.billing;

class DefaultErrorRunnable implements Runnable {
    final SkuDetailsListener skuDetailsListener;

    DefaultErrorRunnable(SkuDetailsListener skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
    }

    @Override
    public void run() {

        BillingManager.getListener(skuDetailsListener.billingManager).onResponseCode(102);
    }
}
