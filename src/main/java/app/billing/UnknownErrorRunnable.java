/*
 * Posted by SkuDetailsListener when code 0 brings no product details or there is no attached
 * activity; reports code 104 to the manager's current listener.
 */
package app.billing;

class UnknownErrorRunnable implements Runnable {
    final SkuDetailsListener skuDetailsListener;

    UnknownErrorRunnable(SkuDetailsListener skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
    }

    @Override
    public void run() {

        BillingManager.getListener(skuDetailsListener.billingManager).onResponseCode(104);

    }
}
