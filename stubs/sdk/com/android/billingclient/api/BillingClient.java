package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Billing (served, but it only talks to the Play Store's billing service,
 * which can't run here). It connects; product queries answer for the ids asked (price $0.99); a
 * purchase flow answers USER_CANCELED (unpaid) unless a test called {@link #approveNextPurchase()},
 * which makes the next flow succeed with a purchase that stays owned until it is consumed;
 * acknowledge and consume answer OK. Callbacks come on the main thread, as from the real library.
 */
public class BillingClient {
    private static final Map<String, List<Purchase>> OWNED = new HashMap<>();
    private static boolean approveNext;
    private static int purchaseCount;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Tests only: the next purchase flow succeeds. */
    public static synchronized void approveNextPurchase() {
        approveNext = true;
    }

    /** Tests only: forgets every owned purchase and a pending approval. */
    public static synchronized void clearPurchases() {
        OWNED.clear();
        approveNext = false;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public int getConnectionState() {
        return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    /**
     * The connection always succeeds at once and never passes through CONNECTING, so this stub
     * never calls onBillingServiceDisconnected, which the real client calls when the service
     * connection is lost.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /**
     * This returns to DISCONNECTED, whereas the real client reports CLOSED after endConnection.
     */
    public void endConnection() {
        ready = false;
    }

    /**
     * Every feature is reported as supported here, whereas the real client answers
     * FEATURE_NOT_SUPPORTED when the Play Store lacks a feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    /**
     * Neither product query checks the connection, whereas the real client answers
     * SERVICE_DISCONNECTED when it is not ready.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getSkuType()));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            if (approveNext) {
                approveNext = false;
                purchase = newPurchase(params.getProductId(), params.getProductType());
                OWNED.computeIfAbsent(params.getProductType(), k -> new ArrayList<>()).add(purchase);
            }
        }
        List<Purchase> purchases = purchase == null ? null : java.util.Collections.singletonList(purchase);
        main.post(() -> listener.onPurchasesUpdated(
                result(purchases == null ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK), purchases));
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        queryPurchasesAsync(params.getProductType(), responseListener);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(OWNED.getOrDefault(skuType, new ArrayList<>()));
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    /**
     * Consume and acknowledge answer OK even for a token no one owns, whereas the real client
     * reports an error such as ITEM_NOT_OWNED.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        synchronized (BillingClient.class) {
            for (List<Purchase> list : OWNED.values()) {
                list.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
            }
        }
        main.post(() -> responseListener.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        synchronized (BillingClient.class) {
            for (List<Purchase> list : OWNED.values()) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                        list.set(i, list.get(i).acknowledged());
                    }
                }
            }
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    private Purchase newPurchase(String productId, String type) {
        int n = ++purchaseCount;
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-" + n)
                    .put("packageName", context.getPackageName())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "token-" + n)
                    .put("quantity", 1)
                    .put("autoRenewing", ProductType.SUBS.equals(type))
                    .put("acknowledged", false);
            return new Purchase(json.toString(), "signature-" + n);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This option is ignored here, and build also accepts a null listener, which the real
         * builder rejects.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }
}
