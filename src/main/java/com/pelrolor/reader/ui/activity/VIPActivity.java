/*
 * Shows the subscription plans, lets the user pick one and buy it through the billing library,
 * then confirms the purchase with the server. initData fills vipList from the ads config and names
 * the known plans. initView binds the horizontal plan list and, when subscriptions are supported,
 * asks BillingManager for product details and restores existing subscriptions. Prices arrive in
 * onSkuDetails and are written into vipList; the pay button starts the billing flow for
 * selectedProductId, and onPurchaseSuccess passes the signed receipt to PaymentPresenter.
 * showBalanceUpdate stores the VIP flag, logs the purchase and closes the screen, while billing or
 * presenter errors switch to the error view or show a toast.
 */
package com.pelrolor.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.facebook.appevents.AppEventsLogger;
import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.ads.AdsConfigManager;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.bean.ProductsBean;
import com.pelrolor.reader.bean.RecProduct;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.bean.balance.VIPBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;

import app.home.module.VipAdapter;
import app.billing.BillingManager;
import app.billing.FacebookSupport;
import app.billing.UserManager;
import com.pelrolor.reader.common.OnRvItemClickListener;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.bid.BidListener;
import app.reader.presenter.PaymentPresenter;
import app.util2.EventTracker;
import app.util2.StringUtils;
import ui.view.BalanceView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class VIPActivity extends BaseActivity implements BalanceView, BidListener {

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;

    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;

    @BindView(R.id.btn_pay)
    Button btn_pay;

    @BindView(R.id.rv_buy_list)
    RecyclerView rv_buy_list;

    @BindView(R.id.item_vip_mid)
    LinearLayout item_vip_mid;

    @BindView(R.id.rl_join_vip)
    View rl_join_vip;

    @BindView(R.id.tv_vip_banner_title)
    TextView tv_vip_banner_title;

    @BindView(R.id.tv_vip_item3)
    TextView tv_vip_item3;

    @BindView(R.id.tv_vip_item2)
    TextView tv_vip_item2;

    @BindView(R.id.tv_vip_cancel)
    TextView tv_vip_cancel;

    private VipAdapter adapter;
    private LoadingProgressDialog loadingDialog;
    /**
     * Product details last delivered by onSkuDetails; empty until then, so the pay button does
     * nothing before prices load.
     */
    private List<ProductDetails> productDetails = new ArrayList<>();
    private BillingManager billingManager = null;
    /**
     * Plans from the ads config, shared with VipAdapter, which renders them; onSkuDetails writes
     * prices into these same entries in place.
     */
    private final List<VIPBean> vipList = new ArrayList<>();
    @Inject
    PaymentPresenter presenter;
    private String pendingProductId = null;
    /**
     * Plan id the pay button buys; starts as the monthly plan and changes when a list item is
     * tapped.
     */
    public String selectedProductId = "com.reader.month.nogifts";

    /**
     * Asks for subscription details of each plan id currently in vipList, so an empty vipList
     * yields an empty query; results come back through onSkuDetails. Any exception while building
     * or sending the query shows the error view.
     */
    private void querySubscriptions() {
        try {
            ArrayList<QueryProductDetailsParams.Product> queryProductDetailsParamsList = new ArrayList<>();
            for (int i = 0; i < vipList.size(); i++) {
                queryProductDetailsParamsList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(vipList.get(i).getProductId()).setProductType("subs").build());
            }
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder().setProductList(queryProductDetailsParamsList).build();
            billingManager.querySkuDetails(queryProductDetailsParams);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorView();
        }
    }

    /**
     * Opens the store's subscription management page with ACTION_VIEW so the user can manage or
     * cancel there.
     */
    private void openSubscriptionManagement() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
        startActivity(intent);
    }

    /**
     * Matches selectedProductId case-insensitively against the loaded details; returns null when
     * details have not arrived or the plan was not returned.
     */
    private ProductDetails findSelectedProductDetails() {
        for (int i = 0; i < productDetails.size(); i++) {
            ProductDetails productDetail = productDetails.get(i);
            if (selectedProductId.equalsIgnoreCase(productDetail.getProductId())) {
                return productDetail;
            }
        }
        return null;
    }

    /**
     * Buys the first offer of the selected plan. If details are missing or the plan has no offer
     * list, nothing happens and no dialog appears; otherwise the loading dialog stays up until a
     * billing callback hides it.
     */
    private void launchBillingFlow() {
        ProductDetails productDetail = findSelectedProductDetails();
        if (productDetail != null && productDetail.getSubscriptionOfferDetails() != null) {
            showLoadingDialog();
            ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>(1);
            productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail).setOfferToken(productDetail.getSubscriptionOfferDetails().get(0).getOfferToken()).build());
            BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
            billingManager.startBillingFlow(params, this);
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void showErrorView() {
        // runOnUiThread lets billing and presenter callbacks call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_progressbar.setVisibility(View.GONE);
                rl_error_view.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
                hideLoadingDialog();

                // Every switch to the error view is also logged as a billing failure.
                EventTracker.logEnumEvent(AsEventEnums.BillingFail);
            }
        });
    }

    private void showContentView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_progressbar.setVisibility(View.GONE);
                rl_error_view.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onMessage(String msg) {
        // Presenter messages are shown as a toast and also switch the screen to the error view.
        hideLoadingDialog();
        showToast(msg);
        showErrorView();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSkuDetails(List<ProductDetails> details) {
        // A null or empty result shows the error view. Otherwise, for each plan, this takes the
        // formatted price of the first pricing phase of the first offer of the matching product.
        // Example: if vipList holds week, month and year but only month comes back with an offer,
        // only the month entry gets a priceGP.
        if (details != null && details.size() > 0) {
            productDetails.clear();
            productDetails.addAll(details);
            for (int i = 0; i < vipList.size(); i++) {
                String id = vipList.get(i).getProductId();
                for (int j = 0; j < details.size(); j++) {
                    ProductDetails details1 = details.get(j);
                    List<ProductDetails.SubscriptionOfferDetails> offerDetails = details1.getSubscriptionOfferDetails();
                    if (id.equalsIgnoreCase(details1.getProductId()) && offerDetails != null && !offerDetails.isEmpty()) {
                        ProductDetails.SubscriptionOfferDetails offDet = offerDetails.get(0);
                        if (offDet != null) {
                            ProductDetails.PricingPhase pricingPhase = offDet.getPricingPhases().getPricingPhaseList().get(0);
                            vipList.get(i).setPriceGP(pricingPhase.getFormattedPrice());
                        }
                        // Stops at the first product with this id; if its first offer is null, the
                        // price stays unset.
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            showContentView();
        } else {
            showErrorView();
        }
    }

    @Override
    public void onSkuListed(List<ProductDetails> details) {

    }

    @Override
    public void onPurchaseAcknowledged(Purchase purchase) {
        // Purchases not yet acknowledged are acknowledged through BillingManager; already
        // acknowledged ones just reveal the content.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingManager.acknowledgePurchase(acknowledgePurchaseParams, purchase);
        } else {
            showContentView();
        }
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase) {
        // If the first product of the purchase is one of the listed plans, its purchase date in
        // yyyy-MM-dd form goes into the third status line.
        for (int i = 0; i < vipList.size(); i++) {
            String id = vipList.get(i).getProductId();
            String productID = purchase.getProducts().get(0);
            if (id.equalsIgnoreCase(productID)) {
                String date = StringUtils.formatDate(purchase.getPurchaseTime(), "yyyy-MM-dd");
                tv_vip_item3.setText(date);
                break;
            }
        }
    }

    @Override
    public void onRequestFinished() {
        hideLoadingDialog();
    }

    @Override
    public void onPurchaseRestored(Purchase purchase) {

    }

    @Override
    public void onError(int responseCode) {
        // Shows the generic billing error toast, then lets BaseActivity handle the network code.
        showOrderFailed(0, null);
        BaseActivity.handleNetErrorCode(mContext, responseCode);
    }

    @Override
    public void onResponseCode(int responseCode) {
        showErrorView();
    }

    @Override
    public void onDisconnected() {
        hideLoadingDialog();
    }

    @Override
    public void onLoadingStateChanged(boolean status) {
        // The result is reported with the bind-email success or failure string.
        if (status) {
            showToast(getResources().getString(R.string.bind_email_success));
        } else {
            showToast(getResources().getString(R.string.bind_email_failed));
        }
    }

    @Override
    public void onError(String string) {
        hideLoadingDialog();
        showToast(getResources().getString(R.string.purchase_error));
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        // Hands the signature and original JSON to the presenter, whose reply arrives in
        // showBalanceUpdate.
        presenter.loadBalance(purchase.getSignature(), purchase.getOriginalJson());
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        billingManager = BillingManager.getInstance();
        billingManager.attach(this, this);
        // VIP users see status texts with no plan picker or join section; others see the plan list
        // and the free-choice lines.
        if (UserManager.getInstance().isVip()) {
            item_vip_mid.setVisibility(View.GONE);
            rl_join_vip.setVisibility(View.GONE);
            tv_vip_banner_title.setText(getResources().getString(R.string.vip_banner_title2));
            tv_vip_item2.setText(getResources().getString(R.string.vip_status_item1));
            tv_vip_item3.setText("");
        } else {
            item_vip_mid.setVisibility(View.VISIBLE);
            rl_join_vip.setVisibility(View.VISIBLE);
            tv_vip_banner_title.setText(getResources().getString(R.string.vip_banner_title1));
            tv_vip_item2.setText(getResources().getString(R.string.free_choose_item1));
            tv_vip_item3.setText(getResources().getString(R.string.free_choose_item2));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_buy_list.setLayoutManager(layoutManager);
        adapter = new VipAdapter(mContext, vipList, new ProductSelectListener());
        rv_buy_list.setAdapter(adapter);
        rv_buy_list.setHasFixedSize(true);
        adapter.notifyDataSetChanged();
        // Starts with the second plan in view.
        rv_buy_list.scrollToPosition(1);
        tv_vip_cancel.setOnClickListener(v -> openSubscriptionManagement());
        btn_pay.setOnClickListener(v -> launchBillingFlow());
        // Both requests go through the BillingManager attached above; without subscription
        // support, the error view is shown at once.
        if (billingManager.isSubscriptionSupported()) {
            querySubscriptions();
            billingManager.restoreSubscriptions();
        } else {
            showErrorView();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Skips when the activity is finishing or finish has cleared the dialog, so late callbacks
        // cannot show it.
        if (!isFinishing() && null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (!isFinishing() && null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.rl_email)
    public void clickEmail() {
        FacebookSupport.getInstance().contactSupport(this);
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        loadingDialog = new LoadingProgressDialog(this);
        // Loads plans from the ads config and replaces the names of the week, month and year ids
        // with localized strings; other ids keep their configured names. A null list shows the
        // error view.
        List<VIPBean> vipListData = AdsConfigManager.getInstance().fetchAdsConfig().geVipList();
        if (vipListData != null) {
            vipList.addAll(vipListData);
            for (int i = 0; i < vipList.size(); i++) {
                String id = vipList.get(i).getProductId();
                if (id.equalsIgnoreCase("com.reader.week.nogifts")) {
                    vipList.get(i).setName(getResources().getString(R.string.vip_week));
                } else if (id.equalsIgnoreCase("com.reader.month.nogifts")) {
                    vipList.get(i).setName(getResources().getString(R.string.vip_month));
                } else if (id.equalsIgnoreCase("com.reader.year.nogifts")) {
                    vipList.get(i).setName(getResources().getString(R.string.vip_year));
                }
            }
        } else {
            showErrorView();
        }
    }


    @Override
    public void finish() {
        // Detaches the presenter and hides the dialog before dropping it, so the dialog is not
        // left showing once the activity leaves.
        if (null != presenter) {
            presenter.detachView();
        }
        hideLoadingDialog();
        this.loadingDialog = null;
        super.finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initToolbar() {
        setToolbarTitle(getResources().getString(R.string.billing_retry));
    }

    @Override
    public void onIndexChanged(int code) {
        handleBillingCode(code);
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * Records the tapped plan so the pay button buys it.
     */
    class ProductSelectListener implements OnRvItemClickListener<VIPBean> {
        @Override
        public void onItemClick(View view, int position, VIPBean vipBean) {
            selectedProductId = vipBean.getProductId();
        }
    }

    public void showOrderFailed(int retryCount, String msg) {
        hideLoadingDialog();
        EventTracker.logEnumEventWithKey(AsEventEnums.SubCreateOrderFail, "type", "1");

        // retryCount is not read; a null msg falls back to the generic billing error text.
        String message = msg;
        if (null == message) {
            message = getResources().getString(R.string.billing_error);
        }
        showToast(message);
    }

    // Reports a subscription purchase to Facebook with the fixed USD price of the known plans.
    public static void logPurchaseEvent(String sku) {
        List<String> skus = new ArrayList<>();
        skus.add("com.reader.week.nogifts");
        skus.add("com.reader.month.nogifts");
        skus.add("com.reader.year.nogifts");
        // prices runs parallel to skus: index i holds the USD price of skus[i].
        List<Float> prices = new ArrayList<>();
        prices.add(4.99f);
        prices.add(19.99f);
        prices.add(49.99f);
        int selIndex = -1;
        for (int i = 0; i < skus.size(); i++) {
            if (skus.get(i).equalsIgnoreCase(sku)) {
                selIndex = i;
                break;
            }
        }
        // Unknown ids log nothing.
        if (selIndex == -1) {
            return;
        }
        Float price = prices.get(selIndex);
        AppEventsLogger logger = AppEventsLogger.newLogger(ReaderApplication.getInstance().getApplicationContext());
        // Going through Float.toString keeps the short decimal: the monthly plan gives index 1,
        // 19.99f and BigDecimal 19.99.
        BigDecimal bigDecimal = new BigDecimal(price.toString());
        logger.logPurchase(bigDecimal, Currency.getInstance(Locale.US));
    }

    /**
     * Codes 2004 and 2005 each log their own event, and other codes log nothing. Every code hides
     * the dialog and shows the billing error toast on the UI thread.
     */
    public void handleBillingCode(int billingCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (billingCode == 2004) {
                    EventTracker.logEnumEvent(AsEventEnums.BillingViewFail);
                } else if (billingCode == 2005) {
                    EventTracker.logEnumEvent(AsEventEnums.PurchaseFail);
                }
                hideLoadingDialog();
                showToast(getResources().getString(R.string.billing_error));
            }
        });
    }

    @Override
    public void showBalance(NetworkResult<BalanceBean> balanceBean) {

    }

    @Override
    public void showBalanceUpdate(NetworkResult<BalanceBean> balanceBean) {
        // Last step of a purchase: stores the VIP flag from the server reply, reports
        // selectedProductId to Facebook and closes the screen.
        UserManager.getInstance().setVip(balanceBean.getData().isVip());
        logPurchaseEvent(selectedProductId);
        hideLoadingDialog();
        showToast(getResources().getString(R.string.subscription_success));
        finish();
    }

    @Override
    public void showProducts(NetworkResult<ProductsBean> deviceInfo) {

    }

    @Override
    public void onProductsLoaded(List<ProductDetails> details, List<Product> products, List<RecProduct> recProducts) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
