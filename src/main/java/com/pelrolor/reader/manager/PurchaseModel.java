/*
 * Wraps one Play Billing client for one-time in-app products. It connects, loads product details,
 * launches purchases, sorts purchase results and queries already-owned purchases, reporting
 * outcomes to a single IBalanceListener. initBilling must run before any other call, because every
 * query reads billingClient and it is assigned only there. setListener stores the listener
 * together with an activity, and each listener callback is posted through that activity's
 * runOnUiThread. When no listener is set, a finished purchase produces a dialog on the main
 * activity that offers to open IAPActivity instead.
 */
package com.pelrolor.reader.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.bean.RecProduct;
import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.payment.IBalanceListener;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.util.List;

public class PurchaseModel implements BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Single shared instance, created lazily by getInstance; volatile so a thread that reads it as
     * non-null also sees it fully built, and the lint suppression covers the Activity it keeps in
     * mAty.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile PurchaseModel singleton;
    /**
     * Activity whose runOnUiThread carries listener callbacks; it stays referenced by the
     * singleton until setListener replaces it.
     */
    private Activity mAty = null;
    private IBalanceListener listener;
    private BillingClient billingClient;
    /**
     * Set by onBillingSetupFinished: true after a setup result that was not OK, false after an OK
     * one, and false before any setup has finished.
     */
    private boolean isGPError = false;
    private final static String TAG = PurchaseModel.class.getName();

    private PurchaseModel() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static PurchaseModel getInstance() {
        if (singleton == null) {
            synchronized (PurchaseModel.class) {
                if (singleton == null) {
                    singleton = new PurchaseModel();
                }
            }
        }
        return singleton;
    }

    /**
     * Replaces the callback target and the activity used to post to it in one step; with a null
     * listener, successful purchase results in onPurchasesUpdated go to the main-activity dialog
     * instead of handlePurchase.
     */
    public void setListener(IBalanceListener listener, Activity mAty) {
        this.listener = listener;
        this.mAty = mAty;
    }

    public boolean isGPStateError() {
        return isGPError;
    }

    /**
     * Returns 1 when the last billing setup failed, otherwise null rather than 0.
     */
    public Integer getStateValue() {
        if (isGPError) {
            return 1;
        }
        return null;
    }

    /**
     * Builds a new client on every call, with this object as the purchases listener and pending
     * purchases enabled, so any earlier client held here is replaced. Connecting is asynchronous:
     * the outcome arrives later in onBillingSetupFinished.
     */
    public void initBilling() {
        billingClient = BillingClient.newBuilder(ReaderApplication.getInstance()).setListener(this).enablePendingPurchases().build();
        // 未连接
        if (!billingClient.isReady()) {
            LogUtils.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }

    }

    /**
     * Ends the connection only when the client reports ready; initBilling must have run first,
     * since billingClient is null until then.
     */
    public void destroy() {
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /**
     * Records whether setup succeeded and logs the BillingInit event only on success. In both
     * cases it then checks for owned purchases on the main activity, a check that returns early by
     * itself when the client is not ready.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            AsEventUtils.logEvent(AsEventEnums.BillingInit);
            isGPError = false;
        } else {
            isGPError = true;
        }
        handleQueryPurchases2(ReaderApplication.getInstance().getMainActivity());
    }

    @Override
    public void onBillingServiceDisconnected() {
    }


    /**
     * Receives the result of each purchase flow. A null result, an OK result with a null list, and
     * any code not matched below all become skuBalanceError(2005). USER_CANCELED logs an event and
     * calls skuCancel. ITEM_ALREADY_OWNED re-queries owned purchases instead of using the list
     * passed in.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            if (listener != null) {
                mAty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.skuBalanceError(2005);
                    }
                });
            }
            return;
        }
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases == null) {
                if (listener != null) {
                    mAty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.skuBalanceError(2005);
                        }
                    });

                }
                return;
            }
            // With a listener, each purchase is sorted by state in handlePurchase; without one, no
            // purchase is inspected and the user only sees the dialog pointing to IAPActivity on
            // the main activity.
            if (listener != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else {
                Activity cnt = ReaderApplication.getInstance().getMainActivity();
                orderUnHandle(cnt);
            }

        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Owned items are fetched again and each goes through handlePurchase, the same path a
            // fresh purchase takes.
            handleQueryPurchases();
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            AsEventUtils.logEvent(AsEventEnums.PurchaseAndCancel);
            if (listener != null) {
                mAty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.skuCancel();
                    }
                });

            }
        } else {
            if (listener != null) {
                mAty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.skuBalanceError(2005);
                    }
                });

            }
        }
    }

    /**
     * 当点击购买的时候，成功的订单没有处理，提醒用户重新购买并进行选项跳转
     */
    private void orderUnHandle(Activity cnt) {
        // Posts to cnt's UI thread a dialog using the IAP_payment title and message. Its positive
        // button opens IAPActivity and its negative button only closes the dialog.
        cnt.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(cnt).setTitle(cnt.getResources().getString(R.string.IAP_payment_title)).setMessage(cnt.getResources().getString(R.string.IAP_payment_message))
                        .setPositiveButton(cnt.getResources().getString(R.string.IAP_payment_gotocoins), (dialog, which) -> {
                            IAPActivity.start(cnt);
                        }).setNegativeButton(cnt.getResources().getString(R.string.IAP_payment_zh_cancel), (dialog, which) -> {
                            // 这里面什么都不想做,只是提示一下
                }).create().show();

            }
        });


    }


    /**
     * Queries product details for params and hands them, together with the caller's beanList and
     * recList, to onSkuDetailsResponse. Codes sent to balanceShowUIError are 101 for a null
     * result, 104 for an OK result with no details, and 102 for service, billing, item, developer
     * and generic errors as well as any unknown code.
     */
    public void updateSKU(SkuDetailsParams params, List<Product> beanList, List<RecProduct> recList) {
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult == null) {
                    if (listener != null) {
                        mAty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.balanceShowUIError(101);
                            }
                        });
                    }
                    return;
                }

                switch (billingResult.getResponseCode()) {
                    case BillingClient.BillingResponseCode.OK:///0
                        // With a non-empty list and an activity, the details go to the listener on
                        // the UI thread, followed by checkPurchasse, which runs even when no
                        // listener is set.
                        if (skuDetailsList != null && skuDetailsList.size() > 0 && mAty != null) {
                            mAty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (listener != null) {
                                        listener.onSkuDetailsResponse(skuDetailsList, beanList, recList);
                                    }
                                    // Every successful detail load is followed by a query of owned
                                    // purchases, so each owned purchase reaches showUnSku.
                                    checkPurchasse();
                                }
                            });
                        } else {
                            if (listener != null) {

                                mAty.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.balanceShowUIError(104);
                                    }
                                });

                            }
                        }
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED://1
                        if (listener != null) {
                            mAty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.skuCancel();
                                }
                            });
                        }

                        break;
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED://-1
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE://2
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE://3
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE://4
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR://5
                    case BillingClient.BillingResponseCode.ERROR://6
                        if (listener != null) {
                            mAty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.balanceShowUIError(102);
                                }
                            });
                        }
                        break;
                    // These three codes end the query without any callback, so the listener hears
                    // nothing.
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED://-2
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED://7
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED://8
                        break;


                    default:
                        if (listener != null) {
                            mAty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.balanceShowUIError(102);
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    /**
     * Runs the same detail query as updateSKU but reports differently. Details go to
     * onSkuDetailsResponse2, an empty list gives balanceShowUIError(103), and any non-OK code
     * gives skuBalanceError(Constant.CODE_Network) rather than a balanceShowUIError code.
     */
    public void updatePromotion(SkuDetailsParams params) {
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult == null) {
                    if (listener != null) {
                        mAty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.balanceShowUIError(101);
                            }
                        });
                    }
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList.size() > 0) {
                        if (listener != null) {
                            mAty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSkuDetailsResponse2(skuDetailsList);
                                }
                            });

                        }
                    } else {
                        if (listener != null) {
                            mAty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.balanceShowUIError(103);
                                }
                            });

                        }
                    }
                } else {
                    if (listener != null) {
                        mAty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.skuBalanceError(Constant.CODE_Network);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Opens the Play purchase screen for skuDetails on the given activity. Only a launch that
     * fails at once is reported here, as skuBalanceError(2005); the purchase outcome itself
     * arrives later through onPurchasesUpdated.
     */
    public void BillingFlow(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
        int responseCode = result.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            if (listener != null) {
                mAty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.skuBalanceError(2005);
                    }
                });
            }
        }
    }

    /**
     * Maps one purchase's state to a listener call on the UI thread. PURCHASED logs an event and
     * goes to balanceComplete, PENDING goes to balancePending with its first SKU, and anything
     * else goes to skuBalanceError(2005). Consuming is not done here; consumeSKU takes the
     * purchase token separately.
     */
    private void handlePurchase(Purchase ph) {
        if (listener == null) {
            return;
        }
        mAty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ph.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    AsEventUtils.logEvent(AsEventEnums.PurchaseSuccessful);
                    LogUtils.d(TAG, "PurchaseState.PURCHASE...");
                    // 完成购买回调处理完成支付流程
                    if (listener != null) {
                        listener.balanceComplete(ph);
                    }
                } else if (ph.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    LogUtils.d(TAG, "PurchaseState.PENDING...");
                    // 交易进行中，还没确定支付是否成功，需继续监听支付状态
                    if (listener != null && ph.getSkus().size() > 0) {
                        listener.balancePending(ph.getSkus().get(0));
                    }
                } else {
                    LogUtils.d(TAG, "PurchaseState.ERR_PURCHASE_FAIL...");
                    if (listener != null) {
                        listener.skuBalanceError(2005);
                    }
                }
            }
        });
    }

    /**
     * Consumes the purchase with this token so the item can be bought again. Success produces no
     * callback; only a non-OK result reaches the listener, as skuBalanceError(2005).
     */
    public void consumeSKU(String purchaseToken) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (listener != null) {
                        mAty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.skuBalanceError(2005);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Lists owned one-time purchases and passes each to showUnSku on the UI thread, without
     * sorting them by state as handlePurchase does. An empty list yields no callback, and a failed
     * query yields skuBalanceError(Constant.CODE_Network).
     */
    public void checkPurchasse() {
        LogUtils.d(TAG, "checkPurchasse...");
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list.size() > 0) {
                        if (listener != null) {
                            mAty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (Purchase bean : list) {
                                        if (listener != null) {
                                            listener.showUnSku(bean);
                                        }
                                    }
                                }
                            });


                        }
                    }
                } else {
                    if (listener != null) {
                        mAty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.skuBalanceError(Constant.CODE_Network);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Lists owned one-time purchases and runs each through handlePurchase, so a PURCHASED one
     * reaches balanceComplete. Only a failed query is reported, as
     * skuBalanceError(Constant.CODE_Network).
     */
    public void handleQueryPurchases() {
        LogUtils.d(TAG, "handleQueryPurchases...");
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list.size() > 0) {
                        for (Purchase bean : list) {
                            handlePurchase(bean);
                        }
                    }
                } else {
                    if (listener != null) {
                        mAty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.skuBalanceError(Constant.CODE_Network);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Checks for owned purchases and shows the IAPActivity prompt on cnt instead of calling the
     * listener. It does nothing when the client is not ready or cnt is null, and shows one dialog
     * however many purchases are found.
     */
    public void handleQueryPurchases2(Activity cnt) {
        if (!billingClient.isReady() || cnt == null) {
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list.size() > 0) {
                        /** 当界面结束或者被销毁的时候不在走*/
                        if (cnt != null && (cnt.isDestroyed() || cnt.isFinishing() || cnt.isChangingConfigurations())) {
                            return;
                        }
                        cnt.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(cnt).setTitle(cnt.getResources().getString(R.string.IAP_payment_title)).setMessage(cnt.getResources().getString(R.string.IAP_payment_message))
                                        .setPositiveButton(cnt.getResources().getString(R.string.IAP_payment_gotocoins), (dialog, which) -> {
                                            IAPActivity.start(cnt);
                                        }).setNegativeButton(cnt.getResources().getString(R.string.IAP_payment_zh_cancel), (dialog, which) -> {
                                            // 这里面什么都不想做,只是提示一下
                                }).create().show();

                            }
                        });

                    }
                }
            }
        });

    }

    /**
     * Restores owned purchases through handlePurchase, and returns at once with no callback unless
     * getConnectionState() is 0x02. The onRestoreIAP flag is true when the query fails and false
     * when it succeeds with nothing owned. When purchases exist, each goes to handlePurchase and
     * onRestoreIAP is not called.
     */
    public void restoreIAP() {
        if (billingClient.getConnectionState() != 0x02) {
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list.size() > 0) {
                        for (Purchase bean : list) {
                            handlePurchase(bean);
                        }
                    } else {
                        if (listener != null) {
                            mAty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onRestoreIAP(false);
                                }
                            });
                        }
                    }
                } else {
                    if (listener != null) {
                        mAty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRestoreIAP(true);
                            }
                        });
                    }
                }
            }
        });
    }
}
