package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.bean.RecProduct;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.ArrayList;
import java.util.List;

import callback.BillingListener;
import constants.ApiCodes;
import util.EventTracker;
import util.Logger;

public class BillingManager implements com.android.billingclient.api.e_2, o_2 {
    private com.android.billingclient.api.c_2 billingClient;

    private static final String TAG = "d3.j";


    private BillingListener listener;

    private boolean initFailed = false;
    private Activity activity = null;

    @SuppressLint("StaticFieldLeak")
    private static volatile BillingManager instance;

    private BillingManager() {
        // private constructor
    }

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
    static BillingListener getListener(BillingManager manager) {
        return manager.listener;
    }

    static Activity getActivity(BillingManager manager) {
        return manager.activity;
    }

    static void dispatchPurchase(BillingManager manager, Purchase purchase) {
        manager.handlePurchaseState(purchase);
    }

    public void attach(BillingListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void startConnection() {
        billingClient = com.android.billingclient.api.c_2.h(ReaderApplication.getInstance())
                .d(this)
                .b()
                .a();
        if (!billingClient.f()) {
            Logger.debug(TAG, "BillingClient: Start connection...");
            billingClient.k(this);
        }
    }

    //显示产品列表
    public void querySkuDetails(p_2 params) {
        billingClient.i(
                params,
                new m_2() {
                    @Override
                    public void a(@NonNull com.android.billingclient.api.g_2 billingResult, @NonNull List<l_2> skuDetails) {
                        int responseCode = billingResult.b();
                        if (responseCode == 0) {//response ok
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            Logger.debug(TAG, "onSkuDetailsResponse...");
                                            listener.onSkuDetailsLoaded(skuDetails);
                                        }
                                    }
                                });
                            }

                        } else {//response not ok
                            if (responseCode == -2 || responseCode == 7 || responseCode == 8) {
                                if (listener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onBillingUnavailable(billingResult.a());
                                        }
                                    });

                                }
                            }
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onQueryProductError(104);
                                    }
                                });


                            }

                        }
                    }
                }
        );
    }


    //显示产品列表with recommend
    public void queryProductsWithRecommend(p_2 params, final List<Product> products, final List<RecProduct> recProducts) {
        billingClient.i(
                params,
                new SkuDetailsListener(this, products, recProducts));
    }

    //显示产品详细信息
    public void queryProducts(p_2 params) {
        billingClient.i(
                params, new m_2() {

                    @Override
                    public void a(@NonNull com.android.billingclient.api.g_2 billingResult, @NonNull List<l_2> productDetails) {
                        if (billingResult == null) {
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onQueryProductError(101);
                                    }
                                });

                            }
                            return;
                        }
                        final int responseCode = billingResult.b();
                        if (responseCode == 0) {
                            if (productDetails.size() > 0) {
                                if (listener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onProductDetailsLoaded(productDetails);
                                        }
                                    });

                                }
                            } else {
                                if (listener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onQueryProductError(103);//query product null
                                        }
                                    });

                                }
                            }
                        } else {
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onBillingError(ApiCodes.QUERY_ERROR);
                                    }
                                });

                            }
                        }
                    }
                });
    }

    public void startBillingFlow(final f_2 startPurchaseFlowParams, Activity activity) {
        Logger.debug(TAG, "BillingFlow...");
        com.android.billingclient.api.g_2 responseCode = billingClient.g(
                activity,
                startPurchaseFlowParams
        );
        if (responseCode.b() != 0) {
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBillingError(2005);
                    }
                });
            }
        }
    }

    public void purchaseProduct(Activity activity, l_2 productDetails) {
        ArrayList<f_2.b_2> productDetailsParamsList = new ArrayList<>(1);
        productDetailsParamsList.add(
                f_2.b_2.a()
                        .c(productDetails)
                        .a());
        final f_2 startPurchaseFlowParams=f_2.a().b(productDetailsParamsList).a();
        com.android.billingclient.api.g_2 responseCode = billingClient.g(
                activity,
                startPurchaseFlowParams
        );
        if (responseCode.b() != 0) {
            if (listener != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBillingError(2005);
                    }
                });
            }
        }
    }

    public void restoreSubscriptions() {
        Logger.debug(TAG, "handleQueryPurchases...");
        billingClient.j(
                q_2.a().b("subs").a(),
                new n() {
                    @Override
                    public void a(@NonNull com.android.billingclient.api.g_2 billingResult, @NonNull List<Purchase> purchases) {
                        int responseCode = billingResult.b();
                        if (responseCode == 0) {
                            if (purchases.size() > 0) {
                                if (listener != null) {
                                    final Purchase purchase = purchases.get(0);
                                    if (purchase.g() && purchase.h()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onSubscriptionRestored(purchase);
                                            }
                                        });
                                    } else {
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
                                        listener.onBillingError(ApiCodes.QUERY_ERROR);
                                    }
                                });

                            }
                        }
                    }
                });
    }

    public void restoreInAppPurchases() {

        Logger.debug(TAG, "handleQueryPurchases...");
        billingClient.j(
                q_2.a().b("inapp").a(),
                new n() {
                    @Override
                    public void a(@NonNull com.android.billingclient.api.g_2 billingResult, @NonNull List<Purchase> purchases) {
                        int responseCode = billingResult.b();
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
                                            listener.onPurchaseCanceled();
                                        }
                                    });

                                }


                            }
                        }else {
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onBillingError(ApiCodes.QUERY_ERROR);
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
        com.android.billingclient.api.h consumeParams =
                com.android.billingclient.api.h.b().b(purchaseToken).a();
        billingClient.b(consumeParams, new com.android.billingclient.api.i() {
            @Override
            public void a(com.android.billingclient.api.g_2 billingResult, String outToken) {
                if (billingResult.b() == 0) {
                    // nothing to do on success

                } else {
                    if (listener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onBillingError(2005);
                            }
                        });
                    }
                }
            }
        });
    }

    public void checkPurchases() {
        Logger.debug(TAG, "checkPurchasse...");
        billingClient.j(
                q_2.a().b("inapp").a(),
                new n() {
                    @Override
                    public void a(@NonNull com.android.billingclient.api.g_2 billingResult, @NonNull List<Purchase> purchases) {
                        int responseCode = billingResult.b();
                        if (responseCode == 0) {
                            if (purchases.size() > 0) {
                                if (listener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (Purchase purchase : purchases)
                                                if (listener != null) {
                                                    listener.onExistingPurchase(purchase);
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
                                        listener.onBillingError(ApiCodes.QUERY_ERROR);
                                    }
                                });

                            }
                        }
                    }
                });
    }


    public void endConnection() {
        if (billingClient.f()) {
            billingClient.c();//end connection
        }
    }

    public void acknowledgePurchase(final com.android.billingclient.api.a_2 params, final Purchase purchase) {
        billingClient.a(
                params,
                new com.android.billingclient.api.b_2() {
                    @Override
                    public void a(@NonNull com.android.billingclient.api.g_2 billingResult) {
                        int responseCode = billingResult.b();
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
                                        listener.onBillingError(2005);
                                    }
                                });

                            }
                        }
                    }
                });
    }

    @Override
    public void a(@NonNull com.android.billingclient.api.g_2 billingResult) {//onBillingSetupFinished

        int responseCode = billingResult.b();
        if (responseCode == 0) {//response ok,init success
            EventTracker.track(AsEventEnums.BillingInit);
            initFailed = false;
        } else {
            initFailed = true;
        }
        showRestoreDialog(ReaderApplication.getInstance().getCurrentActivity());

    }

    public Integer checkGpError() {
        if(com.pelrolor.reader.ads.AdsManager.getInstance().getConfig().isGpError())
       {
           initFailed = true;
       }
        return initFailed ? 1 : null;

    }


    public boolean isInitFailed() {
        return initFailed;
    }


    public void restoreInAppWithRetry() {
        if (billingClient == null) {
            return;
        }
        if (billingClient.d() != 2) {
            return;
        }
        billingClient.j(
                q_2.a().b("inapp").a(),
                new n() {
                    @Override
                    public void a(@NonNull com.android.billingclient.api.g_2 billingResult, @NonNull List<Purchase> purchases) {
                        int responseCode = billingResult.b();
                        if (responseCode == 0) {
                            if (purchases.size() > 0) {
                                    for (Purchase purchase : purchases) {
                                        dispatchPurchase(BillingManager.this, purchase);
                                    }

                            }else {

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

                    private void notifyRestored() {

                        if (listener != null) {
                            listener.onRestoreResult(true);//restore error
                        }
                    }
                    private void notifyNotRestored() {

                        if (listener != null) {

                            listener.onRestoreResult(false);//no purchase
                        }
                    }
                });
    }

    public void showRestoreDialog(final Activity activity) {
        if (!billingClient.f()||activity == null) {
            return;
        }
        billingClient.j(
                q_2.a().b("inapp").a(),
                new n() {
                    @Override
                    public void a(@NonNull com.android.billingclient.api.g_2 billingResult, @NonNull List<Purchase> purchases) {
                        int responseCode = billingResult.b();
                        if (responseCode == 0) {
                            if (purchases.size() > 0) {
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

    private void handlePurchaseState(final Purchase purchase) {
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (purchase.c() == 1) {//purchased
                        EventTracker.track(AsEventEnums.PurchaseSuccessful);
                        Logger.debug(TAG, "PurchaseState.PURCHASE...");
                        if (listener != null) {
                            listener.onPurchased(purchase);
                        }
                    } else if (purchase.c() == 2) {//pending
                        Logger.debug(TAG, "PurchaseState.PENDING...");
                        if (listener != null) {
                            if (purchase.b().size() > 0) {
                                listener.onPurchasePending(purchase.b().get(0));
                            }
                        }
                    } else {
                        Logger.debug(TAG, "PurchaseState.ERR_PURCHASE_FAIL...");
                        if (listener != null) {
                            listener.onBillingError(2005);
                        }
                    }
                }
            });
        }
    }

    public boolean isSubscriptionSupported() {
        com.android.billingclient.api.g_2 billingResult =
                billingClient.e("subscriptions");
        return billingResult.b() == 0;
    }

    public boolean isClientNull() {
        if (null == billingClient) {
            return true;
        }
        return false;
    }

    @Override
    public void b() {//onBillingServiceDisconnected

    }

    //购买必须实现的方法
    @Override
    public void c(@NonNull com.android.billingclient.api.g_2 billingResult, @Nullable List<Purchase> purchases) {//onPurchasesUpdated

        if (null == billingResult) {
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBillingError(2005);
                    }
                });

            }

            return;
        }
        int responseCode = billingResult.b();


        if (responseCode == 0) {
            if (null == purchases) {
                if (listener != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBillingError(2005);
                        }
                    });

                }

                return;
            }
            if (listener == null) {
                showErrorDialog(ReaderApplication.getInstance().getCurrentActivity());
            } else {
                for (Purchase purchase : purchases) {
                    handlePurchaseState(purchase);
                }
            }
        } else if (responseCode == 7) {//item already owned
            restoreInAppPurchases();
        } else if (responseCode == 1) {
            EventTracker.track(AsEventEnums.PurchaseAndCancel);
            //用户取消
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPurchaseCanceled();
                    }
                });

            }
        } else {

            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBillingError(2005);
                    }
                });
            }


        }
    }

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
