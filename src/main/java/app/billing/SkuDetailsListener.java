/*
 * Handles the product-details result of queryProductsWithRecommend by mapping the response code to
 * one of the small Runnable classes and posting it on the manager's attached activity. It keeps
 * the product and recommendation lists from the request so the success path can hand them over
 * together with the fetched details. Each runnable reads the manager's current listener through
 * BillingManager.getListener when it runs, not when it is posted.
 */
package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements ProductDetailsResponseListener {
    final BillingManager billingManager;
    /**
     * Raw lists, passed unchanged to onProductsLoaded by SkuDetailsReadyRunnable.
     */
    final List products;
    final List recProducts;


    SkuDetailsListener(BillingManager billingManager, List products, List recProducts) {

        this.billingManager = billingManager;

        this.products = products;

        this.recProducts = recProducts;

    }

    @Override
    public void onProductDetailsResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<ProductDetails> productDetails) {

        // A null result posts NullResponseRunnable (code 101) and returns before getResponseCode
        // would be called.
        if (null == billingResult) {
            if (BillingManager.getListener(billingManager) != null) {


                BillingManager.getActivity(billingManager).runOnUiThread(new NullResponseRunnable(this));

            }

            return;
        }
        int responseCode = billingResult.getResponseCode();

        // Every failure branch posts something only when a listener is attached; otherwise the
        // result is dropped.
        switch (responseCode) {
            case -2:
            case 7:
            case 8:
                if (BillingManager.getListener(billingManager) != null) {

                    BillingManager.getActivity(billingManager).runOnUiThread(new ResponseCodeRunnable(this, billingResult));
                }
                break;
            case 1:
                if (BillingManager.getListener(billingManager) != null) {

                    BillingManager.getActivity(billingManager).runOnUiThread(new PurchasesRunnable(this));
                }
                break;

            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (BillingManager.getListener(billingManager) != null) {

                    BillingManager.getActivity(billingManager).runOnUiThread(new BillingUnavailableRunnable(this));
                }

                break;

            // Code 0 with at least one detail and an attached activity posts
            // SkuDetailsReadyRunnable and leaves the switch; an empty list, or no attached
            // activity, falls through to UnknownErrorRunnable (code 104).
            case 0:
                if (null != productDetails && productDetails.size() > 0 && BillingManager.getActivity(billingManager) != null) {


                    BillingManager.getActivity(billingManager).runOnUiThread(new SkuDetailsReadyRunnable(this, productDetails));
                    break;
                }
                if (BillingManager.getListener(billingManager) != null) {


                    BillingManager.getActivity(billingManager).runOnUiThread(new UnknownErrorRunnable(this));
                }

                break;
            default:
                if (BillingManager.getListener(billingManager) != null) {


                    BillingManager.getActivity(billingManager).runOnUiThread(new DefaultErrorRunnable(this));
                }

                break;
        }
    }
}
