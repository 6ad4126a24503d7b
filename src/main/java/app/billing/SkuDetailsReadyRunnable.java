/*
 * Posted when product details arrive with code 0. It hands the details and the stored product and
 * recommendation lists to onProductsLoaded, then starts checkPurchases even when no listener is
 * attached, so owned in-app purchases are queried right after the catalog loads.
 */
package app.billing;

import java.util.List;

class SkuDetailsReadyRunnable implements Runnable {
    final SkuDetailsListener skuDetailsListener;

    final List productDetails;
    SkuDetailsReadyRunnable(SkuDetailsListener skuDetailsListener, List productDetails) {
        this.skuDetailsListener = skuDetailsListener;

        this.productDetails = productDetails;
    }

    @Override
    public void run() {
        if (BillingManager.getListener(skuDetailsListener.billingManager) != null) {

            BillingManager.getListener(skuDetailsListener.billingManager).onProductsLoaded(productDetails, skuDetailsListener.products, skuDetailsListener.recProducts);
        }
        skuDetailsListener.billingManager.checkPurchases();
    }
}
