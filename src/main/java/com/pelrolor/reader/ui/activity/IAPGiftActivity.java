/*
 * Shows a single gift product offer and buys it through Google Play Billing. The activity reads
 * the product, price text and optional alternate-payment data from its intent. It connects the
 * billing client, looks up the product's SkuDetails and reveals the offer once they arrive. Paying
 * asks the presenter for a server order, launches the billing flow with the cached SkuDetails and
 * consumes the finished purchase. The purchase signature and JSON go to the presenter's balance
 * call, and a successful balance reply updates the user's balances and closes the screen. Failures
 * along this path show the error view, a toast or a support dialog.
 */
package com.pelrolor.reader.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseAuth;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.api.contract.IAPContract$View;
import com.pelrolor.reader.api.presenter.IAPPresenter;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.OtherItemVO;
import com.pelrolor.reader.bean.ProductsBean;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.bean.order.OrderBean;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.billing.FacebookSupport;
import app.billing.UserManager;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;
import app.util2.AppSettings;
import com.pelrolor.reader.view.buy.PaySelectDialog;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Serves as the presenter's view, the billing client's connection and purchase listener, and the
 * item listener for the payment-choice dialog, so its callbacks arrive from all three sources.
 */
public class IAPGiftActivity extends BaseActivity implements IAPContract$View, BillingClientStateListener, PurchasesUpdatedListener, PaySelectDialog.OnPayItemListener {

    private static final String TAG = IAPGiftActivity.class.getCanonicalName();

    @Inject
    IAPPresenter mPresenter;

    private LoadingProgressDialog mLoadingProgressDialog;
    private BillingClient billingClient;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;
    @BindView(R.id.ll_parent)
    FrameLayout ll_parent;
    @BindView(R.id.tv_vip_item_price)
    TextView tv_vip_item_price;
    @BindView(R.id.tv_gift_item4)
    TextView tv_gift_item4;
    @BindView(R.id.tv_gift_bottom_price)
    TextView tv_gift_bottom_price;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_vip_item3)
    TextView tv_vip_item3;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_item)
    TextView tv_title_item;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_title_item2)
    TextView tv_title_item2;
    @BindView(R.id.tv_gift_txt1)
    TextView tv_gift_txt1;
    @BindView(R.id.tv_gift_txt4)
    TextView tv_gift_txt4;
    @BindView(R.id.rl_gift_bottom)
    RelativeLayout rl_gift_bottom;

    private ProductsBean.ProductGift productGift;
    private String priceText;

    /**
     * Keyed by product id; updateSku fills it and getOrder reads it using the product id returned
     * by the server order, so a purchase can only launch after the SKU query has succeeded.
     */
    private final Map<String, SkuDetails> newSkusDetailList = new HashMap();
    /**
     * Holds -1 until getOrder receives a server order; the same id is then saved in AppSettings
     * and passed to the balance request after consumption.
     */
    private long order_id = -1;
    /**
     * Optional alternate-payment data; when present with items, it routes purchases through
     * PaySelectDialog instead of straight to order creation.
     */
    private OtherItemVO vo = null;
    /**
     * Created on first use in showItemList and reused for later openings.
     */
    private PaySelectDialog payDialog = null;

    /**
     * The extra keys used here must match the ones initDatas reads back.
     */
    public static void startActivity(Context context, ProductsBean.ProductGift productGift1, String priceText, OtherItemVO vo) {
        context.startActivity(new Intent(context, IAPGiftActivity.class).putExtra("productGift", productGift1).putExtra("vo", vo).putExtra("priceText", priceText));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills the @Inject presenter field from the app-level component.
        DaggerAppComponent2
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * Makes the status bar transparent with content drawn full screen, then pushes the root layout
     * down by the status bar height so the content does not sit under it.
     */
    @Override
    public void initToolBar() {
        mCommonToolbar.setTitle(getResources().getString(R.string.iap_gift_title));
        mCommonToolbar.setNavigationIcon(R.drawable.toolbar_back_black_icon);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        ImmersionBar.with(this).statusBarDarkFont(true);
        FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        vp.setMargins(0, ImmersionBar.with(this).getStatusBarHeight(this), 0, 0);
        ll_parent.setLayoutParams(vp);
        // setSystemUiVisibility replaces the flags set above, so the full-screen flag is repeated
        // here together with the light status bar flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    /**
     * The view is attached before billing starts, because billing callbacks can reach the
     * presenter; configViews later reads productGift, which is set here.
     */
    @Override
    public void initDatas() {
        mPresenter.attachView(this);
        productGift = (ProductsBean.ProductGift) getIntent().getSerializableExtra("productGift");
        vo = (OtherItemVO) getIntent().getSerializableExtra("vo");
        // A String is Serializable, so the value put with putExtra comes back through
        // getSerializableExtra.
        priceText = (String) getIntent().getSerializableExtra("priceText");
        initBilling();
    }

    /**
     * Both tap targets lead to requestOrder; for example, a gift with a total bid count of 100
     * shows "100 " followed by the iap_gift_items string in tv_title.
     */
    @Override
    public void configViews() {
        mLoadingProgressDialog = new LoadingProgressDialog(this);
        tv_gift_item4.setOnClickListener(v -> requestOrder());
        btn_pay.setOnClickListener(v -> requestOrder());
        tv_vip_item3.setText(String.format(getResources().getString(R.string.iap_gift_item3), productGift.getTotalBidCount(), productGift.getTotalCouponCount()));
        tv_vip_item_price.setText(priceText);
        tv_title.setText(productGift.getTotalBidCount() + " " + getResources().getString(R.string.iap_gift_items));
        tv_title_item.setText(String.format(getResources().getString(R.string.iap_popup_activity11), productGift.getTotalCouponCount()));
        tv_title2.setText(productGift.getTotalCouponCount() + " " + getResources().getString(R.string.iap_gift_items));
        tv_title_item2.setText(String.format(getResources().getString(R.string.iap_popup_activity9), productGift.getCouponCountPerDay(), productGift.getDurationDay(), productGift.getTotalCouponCount()));
        tv_vip_item_price.setText(priceText);
        tv_gift_bottom_price.setText(priceText);
        tv_gift_txt1.setText(String.format(getResources().getString(R.string.iap_popup_activity6), productGift.getTotalBidCount(), productGift.getDurationDay(), productGift.getCouponCountPerDay(), productGift.getDurationDay(), productGift.getTotalCouponCount()));
        tv_gift_txt4.setText(String.format(getResources().getString(R.string.iap_popup_activity4), productGift.getDurationDay()));
    }

    /**
     * With vo present, non-empty and firstV set, the user first chooses a payment item; otherwise
     * a server order is requested directly and getOrder continues the flow.
     */
    public void requestOrder() {
        if (vo != null && vo.i.size() > 0 && vo.firstV) {
            showItemList(productGift.getId());
        } else {
            showDialog();
            mPresenter.createOrder(productGift.getId());
        }
    }

    public void initBilling() {
        // The progress view stays visible until the SKU query or a setup failure swaps it for
        // content or the error view.
        ll_progressbar.setVisibility(View.VISIBLE);
        // The client is built on the application context, and this activity receives purchase
        // updates.
        billingClient = BillingClient.newBuilder(ReaderApplication.getInstance()).setListener(this).enablePendingPurchases().build();
        if (!billingClient.isReady()) {
            LogUtils.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // A successful setup moves on to the SKU query; any other code shows the error view.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            AsEventUtils.logEvent(AsEventEnums.BillingInit);
            updateSku();
        } else {
            showUIError();
            // The stored value is only checked for presence; when it exists, the user is offered
            // support or the other payment items.
            String url = AppSettings.getInstance().getString("APPLINK_URL");
            if (url != null) {
                supportLine();
            }
        }
    }

    /**
     * Queries only the gift's id as an in-app product, so at most one result is expected and only
     * the first entry is cached.
     */
    private void updateSku() {
        List list = new ArrayList();
        list.add(productGift.getId());
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(list).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // A null result is treated like a failed query.
                if (billingResult == null) {
                    showUIError();
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    SkuDetails skuDetails = skuDetailsList.get(0);
                    newSkusDetailList.put(productGift.getId(), skuDetails);
                    showUIFinish();
                } else {
                    showUIError();
                }
            }
        });
    }


    /**
     * A dropped connection only shows the error view; no reconnect is attempted here.
     */
    @Override
    public void onBillingServiceDisconnected() {
        LogUtils.d(TAG, "onBillingServiceDisconnected");
        showUIError();
    }

    /**
     * OK and ITEM_ALREADY_OWNED both hand each purchase to handlePurchase; a cancel only logs and
     * hides the loading dialog; every other code logs PurchaseFail through BalanceError(2005) and
     * shows the generic error toast.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            BalanceError(2005);
            return;
        }
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK || responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            AsEventUtils.logEvent(AsEventEnums.PurchaseAndCancel);
            dismissDialog();
        } else {
            BalanceError(2005);
        }
    }

    /**
     * Only purchases in the PURCHASED state are consumed; pending or other states are reported as
     * failures. Consuming makes the product buyable again. The signature, JSON and order id are
     * saved before the balance call and cleared only in showBalance, so they stay stored if that
     * call fails.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AsEventUtils.logEvent(AsEventEnums.PurchaseSuccessful);
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        AppSettings.getInstance().putString("IAP_Signature", purchase.getSignature());
                        AppSettings.getInstance().putString("IAP_ResponseData", purchase.getOriginalJson());
                        AppSettings.getInstance().putLong("IAP_OrderId", order_id);
                        mPresenter.getBalance(purchase.getSignature(), purchase.getOriginalJson(), order_id);
                    } else {
                        BalanceError(2005);
                    }
                }
            });
        } else {
            BalanceError(2005);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Detaches the presenter and closes the billing connection only if it is ready.
     */
    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
        dismissDialog();
        mLoadingProgressDialog = null;
        super.onDestroy();
    }

    private void showToast(String value) {
        Toast mToast = Toast.makeText(this, value, Toast.LENGTH_LONG);
        mToast.show();
    }

    @Override
    public void onShowBalance203(NetworkResult<BalanceBean> result) {

    }

    @Override
    public void showProductList(NetworkResult<ProductsBean> result) {

    }

    @Override
    public void showSubscriptionList(NetworkResult<ProductsBean> result) {

    }

    /**
     * Applies the server's VIP flag and coupon and bid balances to UserManager, notifies
     * listeners, logs revenue, clears the purchase data saved in handlePurchase, then closes the
     * screen.
     */
    @Override
    public void showBalance(NetworkResult<BalanceBean> result) {
        UserManager.getInstance().setVip(result.getData().isVip());
        BalanceBean balanceBean = result.getData();
        UserManager.getInstance().setCouponBalance(balanceBean.getCouponBalance());
        UserManager.getInstance().setBidBalance(balanceBean.getBidBalance());
        AsEventUtils.logEvent(AsEventEnums.BalanceSuccessful);
        try {
            // A failure while posting the update event is caught so the balance bookkeeping below
            // still runs.
            LiveEventBus.get("TAG_UPDATE_BALANCE").post("");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        afRevenue(productGift.getId());
        AppSettings.getInstance().putString("IAP_Signature", null);
        AppSettings.getInstance().putString("IAP_ResponseData", null);
        AppSettings.getInstance().putLong("IAP_OrderId", -1);
        dismissDialog();
        finish();
        showToast(getResources().getString(R.string.iap_bulkoffers_value_addition));
    }

    /**
     * Used by every billing setup and SKU failure; it hides the content and bottom bar, shows the
     * error view and logs BillingFail.
     */
    private void showUIError() {
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        rl_gift_bottom.setVisibility(View.GONE);
        dismissDialog();
        AsEventUtils.logEvent(AsEventEnums.BillingFail);
    }

    /**
     * Reverses showUIError's visibility changes, but leaves the loading dialog as it is.
     */
    private void showUIFinish() {
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        rl_gift_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the generic error toast through orderError with a null message, then lets BaseActivity
     * handle the failure code.
     */
    @Override
    public void onResultFail(int code) {
        orderError(0, null);
        ll_progressbar.setVisibility(View.GONE);
        dismissDialog();
        BaseActivity.handleViewFail(mContext, code);
    }

    @Override
    public void onResultSuccess() {
        dismissDialog();
    }

    @Override
    public void orderError(int code, String msg) {
        dismissDialog();
        String msgError = getResources().getString(R.string.iap_system_exception);
        // A null message falls back to the generic system-exception string.
        if (msg == null) {
            msg = msgError;
        }
        showToast(msg);
    }

    /**
     * The SkuDetails are looked up with the product id from the server's order, not productGift's
     * id. A launch result other than OK is reported as PurchaseFail; the outcome of a launched
     * flow arrives later in onPurchasesUpdated.
     */
    @Override
    public void getOrder(NetworkResult<OrderBean> result) {
        OrderBean orderBean = result.getData();
        order_id = orderBean.getOrder_id();
        AppSettings.getInstance().putLong("IAP_OrderId", order_id);
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(newSkusDetailList.get(orderBean.getProduct_id())).build();
        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            BalanceError(2005);
        }
    }

    /**
     * Code 2004 logs BillingViewFail and 2005 logs PurchaseFail; any other code logs nothing, but
     * all codes hide the loading dialog and show the same generic toast.
     */
    public void BalanceError(int errorCode) {
        if (errorCode == 2004) {
            AsEventUtils.logEvent(AsEventEnums.BillingViewFail);
        } else if (errorCode == 2005) {
            AsEventUtils.logEvent(AsEventEnums.PurchaseFail);
        }
        dismissDialog();
        String msg = getResources().getString(R.string.iap_system_exception);
        showToast(msg);
    }

    /**
     * Skipped once the activity is finishing, and never shows the dialog twice.
     */
    @Override
    public void showDialog() {
        if (!isFinishing()) {
            if (mLoadingProgressDialog != null && !mLoadingProgressDialog.isShowing()) {
                mLoadingProgressDialog.show();
            }
        }
    }

    @Override
    public void dismissDialog() {
        if (!isFinishing()) {
            if (mLoadingProgressDialog != null && mLoadingProgressDialog.isShowing()) {
                mLoadingProgressDialog.dismiss();
            }
        }
    }

    /**
     * With no vo, no items or lastV unset, a dialog offers a contact action through toLine and a
     * cancel button that does nothing; otherwise the error is toasted and the payment items are
     * shown.
     */
    public void supportLine() {
        if (vo == null || vo.i.size() <= 0 || !vo.lastV) {
            AlertDialog alertDiaLog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.iap_system_exception))
                    .setMessage(getResources().getString(R.string.iap_bulkoffers_purchase_complete))
                    .setPositiveButton(getResources().getString(R.string.iap_bulkoffers_contact), (dialog, which) -> toLine()).
                            setNegativeButton(getResources().getString(R.string.iap_bulkoffers_cancel), (dialog, which) -> {

                            }).create();
            alertDiaLog.show();
        } else {
            showToast(getResources().getString(R.string.iap_system_exception));
            showItemList(productGift.getId());
        }
    }

    public void toLine() {
        FacebookSupport.getInstance().openLine(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iap_gift;
    }

    /**
     * The amount comes from productGift's price, not from the argument, and is always logged in US
     * dollars whatever the device locale.
     */
    public void afRevenue(String productId) {
        AppEventsLogger.newLogger(ReaderApplication.getInstance().getApplicationContext()).logPurchase(
                new BigDecimal(productGift.getPrice()),
                Currency.getInstance(Locale.US));
    }

    /**
     * Reads vo.i, so callers only reach this once vo is known to be non-null and non-empty;
     * requestOrder and supportLine check both first.
     */
    private void showItemList(String pid) {
        if (payDialog == null) {
            payDialog = new PaySelectDialog(this, this);
        }
        payDialog.setData(vo.i, pid, null);
        payDialog.show();
    }

    /**
     * Position 0 starts the normal order flow for pid, the same as requestOrder's direct path. Any
     * other position opens the item's page: an item url X and pid g1 give X&productId=g1&uid=
     * followed by the Firebase user id, so the item url is expected to already contain a query.
     */
    @Override
    public void onOtherItemAction(int pos, OtherItemVO.OtherItem item, String pid) {
        if (pos == 0) {
            showDialog();
            mPresenter.createOrder(pid);
        } else {
            Intent mIntent = new Intent(this, EasyWebActivity.class);
            mIntent.putExtra("title", item.name);
            String url = item.url + "&productId=" + pid;
            mIntent.putExtra("url", url + "&uid=" + FirebaseAuth.getInstance().getUid());
            startActivity(mIntent);
        }
    }
}
