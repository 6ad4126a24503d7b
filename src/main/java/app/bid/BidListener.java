/*
 * Declares the callbacks that a billing flow built on the Play Billing client reports through.
 * They cover messages and errors, loading state, raw result codes, and product details alongside
 * the app's Product and RecProduct lists. They also cover a selected index, purchase events
 * (success, acknowledgement, update, restore) and loss of connection.
 */
package app.bid;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.bean.RecProduct;

import java.util.List;

public interface BidListener {

    public abstract void onMessage(String message);
    public abstract void onError(String message);
    public abstract void onLoadingStateChanged(boolean loading);
    public abstract void onResponseCode(int resultCode);
    public abstract void onSkuDetails(List<ProductDetails> details);
    public abstract void onSkuListed(List<ProductDetails> skus);
    public abstract void onProductsLoaded(List<ProductDetails> details, List<Product> products, List<RecProduct> flashProducts);

    public abstract void onIndexChanged(int index);

    public abstract void onPurchaseSuccess(Purchase p);
    public abstract void onPurchaseAcknowledged(Purchase p);
    public abstract void onPurchaseUpdated(Purchase p);
    public abstract void onPurchaseRestored(Purchase p);
    void onDisconnected();


}
