/*
 * Wraps one Google Play Billing client in a process-wide singleton and relays every billing
 * outcome to one attached BidListener on the attached activity's UI thread. Callers first call
 * attach to set the listener and activity, then startConnection to build the client; every query,
 * purchase, consume and acknowledge call dereferences billingClient, so it must come after
 * startConnection. Library callbacks can arrive off the UI thread, so results are posted through
 * activity.runOnUiThread before the listener is touched. Purchases reported by onPurchasesUpdated
 * or found by the restore queries all funnel into handlePurchaseState, which maps each purchase
 * state to one listener call.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.bean.RecProduct;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.ArrayList;
import java.util.List;

import app.bid.BidListener;
import config.ApiCodes;
import app.util2.EventTracker;
import app.util2.Logger;

/**
 * Acts as both the connection-state listener and the purchases-updated listener of the client it
 * builds, so setup results and purchase-flow results both come back to this one object.
 */
public class BillingManager implements com.android.billingclient.api.BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Null until startConnection runs; each call to startConnection replaces it with a newly built
     * client.
     */
    private com.android.billingclient.api.BillingClient billingClient;

    private static final String TAG = "d3.j";


    /**
     * Receives every result; set only through attach, and each callback checks it for null before
     * posting anything.
     */
    private BidListener listener;

    /**
     * Set by onBillingSetupFinished from the setup response code and forced to true by
     * checkGpError; only a later successful setup sets it back to false.
     */
    private boolean initFailed = false;
    /**
     * The activity whose UI thread results are posted to; most callbacks call runOnUiThread on it
     * whenever listener is non-null, so attach should supply both together.
     */
    private Activity activity = null;

    /**
     * The instance holds an Activity, hence the suppressed static-leak lint warning; that activity
     * stays reachable until attach replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile BillingManager instance;

    private BillingManager() {
        // private constructor
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * constructed instance, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    // accessors used by the product details listener and its runnables
    static BidListener getListener(BillingManager manager) {
        return manager.listener;
    }

    static Activity getActivity(BillingManager manager) {
        return manager.activity;
    }

    /**
     * Lets the restore dialog's click handler and the query callbacks route each purchase through
     * the private handlePurchaseState.
     */
    static void dispatchPurchase(BillingManager manager, Purchase purchase) {
        manager.handlePurchaseState(purchase);
    }

    /**
     * Must precede any query or purchase; passing another activity redirects all later callbacks
     * to that activity's UI thread, and a null listener silences them.
     */
    public void attach(BidListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void startConnection() {
        // Builds a fresh client on the application context rather than an activity, registers this
        // object for purchase updates, and enables pending purchases so purchases can arrive in
        // the pending state that handlePurchaseState handles.
        billingClient = com.android.billingclient.api.BillingClient.newBuilder(ReaderApplication.getInstance())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // A newly built client is not ready yet, so this path starts the connection; its outcome
        // arrives later in onBillingSetupFinished.
        if (!billingClient.isReady()) {
            Logger.debug(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    //显示产品列表
    public void querySkuDetails(QueryProductDetailsParams params) {
        // Code 0 forwards the whole list, even an empty one, to onSkuDetails, and nothing is
        // posted when activity is null. Any other code posts onResponseCode(104), preceded by
        // onMessage with the debug text when the code is -2, 7 or 8.
        billingClient.queryProductDetailsAsync(
                params,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<ProductDetails> skuDetails) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {//response ok
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            Logger.debug(TAG, "onSkuDetailsResponse...");
                                            listener.onSkuDetails(skuDetails);
                                        }
                                    }
                                });
                            }

                        } else {//response not ok
                            // For these three codes two posts are queued in order: first the
                            // library's debug message, then the generic 104 code from the block
                            // below.
                            if (responseCode == -2 || responseCode == 7 || responseCode == 8) {
                                if (listener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onMessage(billingResult.getDebugMessage());
                                        }
                                    });

                                }
                            }
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResponseCode(104);
                                    }
                                });


                            }

                        }
                    }
                }
        );
    }


    //显示产品列表with recommend
    public void queryProductsWithRecommend(QueryProductDetailsParams params, final List<Product> products, final List<RecProduct> recProducts) {
        // Delegates to SkuDetailsListener, which carries the product and recommendation lists
        // through to onProductsLoaded and afterwards starts checkPurchases.
        billingClient.queryProductDetailsAsync(
                params,
                new SkuDetailsListener(this, products, recProducts));
    }

    //显示产品详细信息
    public void queryProducts(QueryProductDetailsParams params) {
        // Unlike querySkuDetails, code 0 with an empty list is reported as onResponseCode(103)
        // instead of an empty list, and a failing code goes to
        // onIndexChanged(ApiCodes.QUERY_ERROR).
        billingClient.queryProductDetailsAsync(
                params, new ProductDetailsResponseListener() {

                    @Override
                    public void onProductDetailsResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<ProductDetails> productDetails) {
                        // A null result object posts 101 and returns before getResponseCode would
                        // be called on it.
                        if (billingResult == null) {
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResponseCode(101);
                                    }
                                });

                            }
                            return;
                        }
                        final int responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {
                            if (productDetails.size() > 0) {
                                if (listener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSkuListed(productDetails);
                                        }
                                    });

                                }
                            } else {
                                if (listener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResponseCode(103);//query product null
                                        }
                                    });

                                }
                            }
                        } else {
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onIndexChanged(ApiCodes.QUERY_ERROR);
                                    }
                                });

                            }
                        }
                    }
                });
    }

    /**
     * launchBillingFlow only reports whether the purchase screen could be shown; the purchase
     * outcome arrives later in onPurchasesUpdated. A non-zero launch code posts
     * onIndexChanged(2005) on the passed activity's UI thread.
     */
    public void startBillingFlow(final BillingFlowParams startPurchaseFlowParams, Activity activity) {
        Logger.debug(TAG, "BillingFlow...");
        com.android.billingclient.api.BillingResult responseCode = billingClient.launchBillingFlow(
                activity,
                startPurchaseFlowParams
        );
        if (responseCode.getResponseCode() != 0) {
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onIndexChanged(2005);
                    }
                });
            }
        }
    }

    public void purchaseProduct(Activity activity, ProductDetails productDetails) {
        // Wraps the single ProductDetails in a one-element params list, the form the flow builder
        // takes.
        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>(1);
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build());
        final BillingFlowParams startPurchaseFlowParams=BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        com.android.billingclient.api.BillingResult responseCode = billingClient.launchBillingFlow(
                activity,
                startPurchaseFlowParams
        );
        // Unlike startBillingFlow, a launch failure here is posted on the attached activity
        // (this.activity), not on the activity parameter.
        if (responseCode.getResponseCode() != 0) {
            if (listener != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onIndexChanged(2005);
                    }
                });
            }
        }
    }

    /**
     * Queries owned subscriptions. With code 0 only the first purchase is inspected: if it is
     * acknowledged and auto-renewing it goes straight to onPurchaseUpdated, otherwise a
     * confirmation dialog appears and confirming routes every returned purchase through
     * handlePurchaseState. An empty list or a null listener produces no callback; a failing code
     * posts QUERY_ERROR.
     */
    public void restoreSubscriptions() {
        Logger.debug(TAG, "handleQueryPurchases...");
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<Purchase> purchases) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {
                            if (purchases.size() > 0) {
                                if (listener != null) {
                                    final Purchase purchase = purchases.get(0);
                                    if (purchase.isAcknowledged() && purchase.isAutoRenewing()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onPurchaseUpdated(purchase);
                                            }
                                        });
                                    } else {
                                        // The dialog is built on the attached activity; its
                                        // negative button only dismisses it.
                                        new AlertDialog.Builder(activity)
                                                .setTitle(activity.getResources().getString(R.string.txt_reminder))
                                                .setMessage(activity.getResources().getString(R.string.txt_restore))
                                                .setPositiveButton(activity.getResources().getString(R.string.txt_sure), (dialog, which) -> {
                                                    for (Purchase item : purchases) {
                                                        dispatchPurchase(BillingManager.this, item);
                                                    }
                                                })
                                                .setNegativeButton(activity.getString(R.string.txt_cancel), (dialog, which) -> {

                                                })
                                                .create()
                                                .show();

                                    }
                                }
                            }


                        }else {
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onIndexChanged(ApiCodes.QUERY_ERROR);
                                    }
                                });

                            }
                        }
                    }
                });
    }

    /**
     * Each returned in-app purchase is dispatched to handlePurchaseState; an empty list posts
     * onDisconnected, the same callback a cancelled purchase gets, and a failing code posts
     * QUERY_ERROR. onPurchasesUpdated calls this when the flow reports code 7.
     */
    public void restoreInAppPurchases() {

        Logger.debug(TAG, "handleQueryPurchases...");
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<Purchase> purchases) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {
                            if (purchases.size() > 0) {
                                    for (Purchase purchase : purchases) {
                                        dispatchPurchase(BillingManager.this, purchase);
                                    }

                            }else {
                                //no purchase,restore none
                                if (listener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onDisconnected();
                                        }
                                    });

                                }


                            }
                        }else {
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onIndexChanged(ApiCodes.QUERY_ERROR);
                                    }
                                });

                            }

                        }
                    }
                });
    }

    /**
     * Consumes an in-app purchase.
     *
     * @param purchaseToken Purchase identifier
     */
    public void consumePurchase(String purchaseToken) {
        // Success is silent; any failure code posts onIndexChanged(2005) on the attached activity.
        com.android.billingclient.api.ConsumeParams consumeParams =
                com.android.billingclient.api.ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(consumeParams, new com.android.billingclient.api.ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(com.android.billingclient.api.BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == 0) {
                    // nothing to do on success

                } else {
                    if (listener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onIndexChanged(2005);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Reports every owned in-app purchase through onPurchaseRestored in one UI-thread batch; no
     * state dispatch, acknowledgement or dialog happens here. An empty list is silent and a
     * failing code posts QUERY_ERROR. SkuDetailsReadyRunnable calls this after products load.
     */
    public void checkPurchases() {
        Logger.debug(TAG, "checkPurchasse...");
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<Purchase> purchases) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {
                            if (purchases.size() > 0) {
                                if (listener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (Purchase purchase : purchases)
                                                if (listener != null) {
                                                    listener.onPurchaseRestored(purchase);
                                                }
                                        }
                                    });
                                }
                            }
                        } else {
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onIndexChanged(ApiCodes.QUERY_ERROR);
                                    }
                                });

                            }
                        }
                    }
                });
    }


    /**
     * Guarded by isReady, so a client that never connected is left as it is; after ending,
     * isClientNull returns true and startConnection must build a new client.
     */
    public void endConnection() {
        if (billingClient.isReady()) {
            billingClient.endConnection();//end connection
        }
    }

    /**
     * The purchase is passed in only so onPurchaseAcknowledged can report which one succeeded; a
     * failure posts 2005.
     */
    public void acknowledgePurchase(final com.android.billingclient.api.AcknowledgePurchaseParams params, final Purchase purchase) {
        billingClient.acknowledgePurchase(
                params,
                new com.android.billingclient.api.AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull com.android.billingclient.api.BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {
                            if (listener != null) {

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onPurchaseAcknowledged(purchase);
                                    }
                                });

                            }
                        } else {
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onIndexChanged(2005);
                                    }
                                });

                            }
                        }
                    }
                });
    }

    @Override
    public void onBillingSetupFinished(@NonNull com.android.billingclient.api.BillingResult billingResult) {//onBillingSetupFinished

        // Records success or failure in initFailed and tracks an event only on success. In either
        // case it then asks showRestoreDialog to look for owned in-app purchases on the current
        // foreground activity; that method returns early when the client is not ready.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {//response ok,init success
            EventTracker.track(AsEventEnums.BillingInit);
            initFailed = false;
        } else {
            initFailed = true;
        }
        showRestoreDialog(ReaderApplication.getInstance().getCurrentActivity());

    }

    /**
     * Returns 1 when setup failed or the ads config flags a GP error, otherwise null. The flag it
     * sets stays set, so once this returns 1 it keeps returning 1 until a later successful setup
     * clears initFailed.
     */
    public Integer checkGpError() {
        if(com.pelrolor.reader.ads.AdsConfigManager.getInstance().fetchAdsConfig().isGpError())
       {
           initFailed = true;
       }
        return initFailed ? 1 : null;

    }


    public boolean isInitFailed() {
        return initFailed;
    }


    /**
     * Does nothing when there is no client or its connection state is not 2. Otherwise found
     * purchases are dispatched as in restoreInAppPurchases, an empty list reports
     * onLoadingStateChanged(false) and a failing code onLoadingStateChanged(true).
     */
    public void restoreInAppWithRetry() {
        if (billingClient == null) {
            return;
        }
        if (billingClient.getConnectionState() != 2) {
            return;
        }
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<Purchase> purchases) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {
                            if (purchases.size() > 0) {
                                    for (Purchase purchase : purchases) {
                                        dispatchPurchase(BillingManager.this, purchase);
                                    }

                            }else {

                                // Posts only while the attached activity is still alive; otherwise
                                // the outcome is dropped.
                                if(activity!=null&& !activity.isFinishing() && !activity.isDestroyed()) {
                                    activity.runOnUiThread(() -> notifyNotRestored());
                                }
                            }
                        }else {
                            if(activity!=null&& !activity.isFinishing() && !activity.isDestroyed()) {
                                activity.runOnUiThread(() -> notifyRestored());
                            }

                        }
                    }

                    // Both helpers run inside the posted lambda, so listener is read on the UI
                    // thread at delivery time rather than when the query returns.
                    private void notifyRestored() {

                        if (listener != null) {
                            listener.onLoadingStateChanged(true);//restore error
                        }
                    }
                    private void notifyNotRestored() {

                        if (listener != null) {

                            listener.onLoadingStateChanged(false);//no purchase
                        }
                    }
                });
    }

    /**
     * Uses the activity argument, not the attached one, so it can run before attach. When the
     * client is ready and owned in-app purchases exist, it offers to open IAPActivity; the
     * purchases themselves are not dispatched here, and empty or failing queries are silent.
     */
    public void showRestoreDialog(final Activity activity) {
        if (!billingClient.isReady()||activity == null) {
            return;
        }
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<Purchase> purchases) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {
                            if (purchases.size() > 0) {
                                // Rechecked inside the callback because the query is asynchronous,
                                // and by the time results arrive the activity may be destroyed,
                                // finishing or recreating for a configuration change, leaving no
                                // window for the dialog.
                                if(activity!=null&&(activity.isDestroyed()||activity.isFinishing()||activity.isChangingConfigurations())){
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new AlertDialog.Builder(activity)
                                                .setTitle(activity.getResources().getString(R.string.txt_reminder))
                                                .setMessage(activity.getResources().getString(R.string.txt_restore))
                                                .setPositiveButton(activity.getResources().getString(R.string.txt_sure), (dialog, which) -> {
                                                    IAPActivity.start(activity);
                                                })
                                                .setNegativeButton(activity.getResources().getString(R.string.txt_cancel), (dialog, which) -> {

                                                })
                                                .create()
                                                .show();
                                    }
                                });

                            }
                        }
                    }
                });
    }

    /**
     * Does nothing when listener is null. Otherwise, on the UI thread, state 1 tracks the success
     * event and calls onPurchaseSuccess, state 2 reports the first product id through onError
     * (skipped when the purchase lists no products), and any other state posts
     * onIndexChanged(2005). This method neither acknowledges nor consumes the purchase.
     */
    private void handlePurchaseState(final Purchase purchase) {
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (purchase.getPurchaseState() == 1) {//purchased
                        EventTracker.track(AsEventEnums.PurchaseSuccessful);
                        Logger.debug(TAG, "PurchaseState.PURCHASE...");
                        if (listener != null) {
                            listener.onPurchaseSuccess(purchase);
                        }
                    } else if (purchase.getPurchaseState() == 2) {//pending
                        Logger.debug(TAG, "PurchaseState.PENDING...");
                        if (listener != null) {
                            if (purchase.getProducts().size() > 0) {
                                listener.onError(purchase.getProducts().get(0));
                            }
                        }
                    } else {
                        Logger.debug(TAG, "PurchaseState.ERR_PURCHASE_FAIL...");
                        if (listener != null) {
                            listener.onIndexChanged(2005);
                        }
                    }
                }
            });
        }
    }

    /**
     * Synchronous check of the subscriptions feature; code 0 means supported and any other code is
     * treated as unsupported.
     */
    public boolean isSubscriptionSupported() {
        com.android.billingclient.api.BillingResult billingResult =
                billingClient.isFeatureSupported("subscriptions");
        return billingResult.getResponseCode() == 0;
    }

    /** True also once the connection was ended (MainActivity's onDestroy): a new one is needed. */
    public boolean isClientNull() {
        if (null == billingClient || !billingClient.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * Nothing reconnects here; a caller has to see isClientNull return true and call
     * startConnection again.
     */
    @Override
    public void onBillingServiceDisconnected() {//onBillingServiceDisconnected

    }

    //购买必须实现的方法
    @Override
    public void onPurchasesUpdated(@NonNull com.android.billingclient.api.BillingResult billingResult, @Nullable List<Purchase> purchases) {//onPurchasesUpdated

        // Result of a launched billing flow. A null result, or code 0 with a null list, posts
        // 2005. Code 0 with purchases dispatches each to handlePurchaseState; code 7 re-queries
        // owned in-app purchases; code 1 tracks a cancel event and posts onDisconnected; every
        // other code posts 2005.
        if (null == billingResult) {
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onIndexChanged(2005);
                    }
                });

            }

            return;
        }
        int responseCode = billingResult.getResponseCode();


        if (responseCode == 0) {
            if (null == purchases) {
                if (listener != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onIndexChanged(2005);
                        }
                    });

                }

                return;
            }
            // With no listener the purchases cannot be delivered, so the user is instead offered
            // the restore dialog, which leads to IAPActivity.
            if (listener == null) {
                showErrorDialog(ReaderApplication.getInstance().getCurrentActivity());
            } else {
                for (Purchase purchase : purchases) {
                    handlePurchaseState(purchase);
                }
            }
        } else if (responseCode == 7) {//item already owned
            // The item is already owned, so the existing in-app purchases are fetched and handled
            // as if they had just been bought.
            restoreInAppPurchases();
        } else if (responseCode == 1) {
            EventTracker.track(AsEventEnums.PurchaseAndCancel);
            //用户取消
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDisconnected();
                    }
                });

            }
        } else {

            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onIndexChanged(2005);
                    }
                });
            }


        }
    }

    /**
     * Takes the activity as an argument because this path runs with no attached listener; a null
     * activity shows nothing. It shows the same reminder and restore texts as showRestoreDialog.
     */
    private void showErrorDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getResources().getString(R.string.txt_reminder))
                        .setMessage(activity.getResources().getString(R.string.txt_restore))
                        .setPositiveButton(activity.getResources().getString(R.string.txt_sure), (dialog, which) -> {
                            IAPActivity.start(activity);
                        })
                        .setNegativeButton(activity.getResources().getString(R.string.txt_cancel), (dialog, which) -> {

                        })
                        .create()
                        .show();
            }
        });

    }
}
