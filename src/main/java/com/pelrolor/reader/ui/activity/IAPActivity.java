/*
 * Sells coin products through Google Play Billing, with a server fallback when billing failed to
 * initialise. initView attaches the presenter and BillingManager and asks for the server product
 * list. showProducts then either binds server prices directly or queries the store for every
 * product id, and the store's answer arrives in onProductsLoaded, which builds the adapter rows
 * and skuDetailsMap. A tap goes through ProductClickListener to the pay-select dialog or straight
 * to billingManager.purchaseProduct. A successful purchase is sent to presenter.loadBalance, and
 * its showBalance / showBalanceUpdate callbacks consume the purchase token, update UserManager and
 * finish the activity. A product passed by startWithProduct is bought automatically once the list
 * has loaded.
 */
package com.pelrolor.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.OtherItemVO;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.bean.ProductsBean;
import com.pelrolor.reader.bean.RecProduct;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.module.GPEventManger;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.view.buy.PaySelectDialog;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;

import config.ApiCodes;
import com.pelrolor.reader.common.OnRvItemClickListener;

import app.bid.BidListener;
import app.bid.ProductItem;
import app.bid.RecProductItem;
import app.bid.ProductListAdapter;
import app.billing.BillingManager;
import app.billing.FacebookSupport;
import app.billing.UserManager;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.PaymentPresenter;
import app.util2.AppSettings;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.OnSafeClickListener;
import app.util2.ToastUtil;
import ui.view.BalanceView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class IAPActivity extends BaseActivity implements BidListener, BalanceView, PaySelectDialog.OnPayItemListener {

    /**
     * Store details keyed by product id, filled in onProductsLoaded and onSkuListed;
     * purchaseProduct is given the entry for the tapped id.
     */
    private final Map<String, ProductDetails> skuDetailsMap = new HashMap<>();
    /**
     * Product currently being bought, set from a tap, the intent JSON or a restored purchase; the
     * pending query and the error panel's price text read it.
     */
    private String selectedProductId = "";
    /**
     * True only after initData parsed a product from the intent; cleared before
     * queryPendingProduct so the automatic purchase starts once.
     */
    private boolean pendingPurchase = false;
    /**
     * Price from the intent JSON, used for the placeholder Product added in onSkuListed.
     */
    private String productPrice = "0";

    /**
     * Flat list of recommended and normal products, used by getProductPriceText to look up an id.
     */
    private final List<Product> products = new ArrayList<>();
    /**
     * The same list instance is handed to productAdapter, so rows added here appear after
     * notifyDataSetChanged.
     */
    private final List<ProductItem> adapterItems = new ArrayList<>();
    private ProductListAdapter productAdapter;

    private PaySelectDialog paySelectDialog = null;
    private OtherItemVO otherItems = null;
    private MenuItem menuItem;
    private BillingManager billingManager = null;
    /**
     * Token of the latest successful purchase, kept until the server confirms the balance and the
     * purchase is consumed.
     */
    private String purchaseToken = "";

    @Inject
    PaymentPresenter presenter;

    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;

    @BindView(R.id.rlPaymentError)
    RelativeLayout rlPaymentError;

    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;

    @BindView(R.id.btnRetry)
    Button btnRetry;

    @BindView(R.id.tv_customer_support)
    TextView tvCustomerSupport;

    @BindView(R.id.tvErrorSupport)
    TextView tvErrorSupport;

    @BindView(R.id.rvProducts)
    RecyclerView rvProducts;

    @BindView(R.id.nslContent)
    NestedScrollView nslContent;

    @BindView(R.id.tvPaymentRetry)
    TextView tvPaymentRetry;

    @BindView(R.id.tvProductValue)
    TextView tvProductValue;

    @BindView(R.id.tv_user_coins)
    TextView tvUserCoins;

    @BindView(R.id.tv_user_gifts)
    TextView tvUserGifts;

    private void onCustomerSupportClick(View view) {
        FacebookSupport.getInstance().contactSupport(IAPActivity.this);
    }

    private void onErrorSupportClick(View view) {
        FacebookSupport.getInstance().contactSupport(IAPActivity.this);
    }

    private LoadingProgressDialog loadingDialog;

    /**
     * Hides the error view and shows the spinner before reloading products with the current
     * billing error flag.
     */
    private void onRetryClick(View view) {

        ll_progressbar.setVisibility(View.VISIBLE);
        rl_error_view.setVisibility(View.GONE);
        nslContent.setVisibility(View.GONE);
        presenter.loadProducts(billingManager.checkGpError());
    }

    /**
     * Builds one store query for all server product ids. Recommended ids are inserted at the front
     * indices: normal [A,B] and recommended [R1,R2] give [R1,A,B] and then [R1,R2,A,B]. Any
     * exception here switches the screen to the error view.
     */
    private void queryBillingProducts(ProductsBean data) {
        List<Product> product = data.getProduct();
        List<RecProduct> recProduct = data.getRecProduct();
        otherItems = data.getP();
        try {
            ArrayList<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
            for (int i = 0; i < product.size(); i++) {//normal products
                skuList.add(i, QueryProductDetailsParams.Product.newBuilder().setProductId(product.get(i).getId()).setProductType("inapp").build());
            }
            if (recProduct != null) {
                for (int i = 0; i < recProduct.size(); i++) {
                    skuList.add(i, QueryProductDetailsParams.Product.newBuilder().setProductId(recProduct.get(i).getId()).setProductType("inapp").build());
                }
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(skuList).build();
            billingManager.queryProductsWithRecommend(params, product, recProduct);

        } catch (Exception e) {
            e.printStackTrace();
            showLoadError(103);
        }
    }

    /**
     * Hides the spinner and the content, shows the error view and closes the loading dialog.
     */
    private void showLoadError(int type_enum) {
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.VISIBLE);
        nslContent.setVisibility(View.GONE);
        dismissLoading();
    }

    /**
     * moneyPrice must parse as a BigDecimal, otherwise a NumberFormatException is thrown; the
     * Facebook purchase event is always logged in US dollars.
     */
    public static void logPurchaseEvent(final String productId, final String moneyPrice) {
        AppEventsLogger fbLogger = AppEventsLogger.newLogger(ReaderApplication.getInstance().getApplicationContext());
        fbLogger.logPurchase(new BigDecimal(moneyPrice), Currency.getInstance(Locale.US));
        GPEventManger.getInstance().purchase(moneyPrice);

    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindVipProducts(ProductsBean data) {

        List<Product> product = data.getProduct();
        List<RecProduct> recProduct = data.getRecProduct();
        otherItems = data.getP();

        if (billingManager.isInitFailed()) {
            if (otherItems != null && otherItems.i.size() > 1) {
                otherItems.i.remove(0);
            }
        }
        try {
            products.clear();
            if (recProduct != null) {
                for (int i = 0; i < recProduct.size(); i++) {
                    RecProduct item = recProduct.get(i);
                    item.setPriceGP("$" + item.getPrice());
                    // Recommended products get row type 1 and countdown products row type 3; a
                    // product that is neither is still added to products but gets no row of its
                    // own.
                    if (item.isRec()) {
                        RecProductItem itemVO = new RecProductItem();
                        itemVO.setItemType(1);
                        itemVO.setRecProduct(item);
                        adapterItems.add(itemVO);
                    } else if (item.isCountdown()) {
                        RecProductItem itemVO = new RecProductItem();
                        itemVO.setItemType(3);
                        itemVO.setRecProduct(item);
                        adapterItems.add(itemVO);
                    }
                    products.add(item);

                }
            }
            List<Product> subItems = new ArrayList<>();
            for (int i = 0; i < product.size(); i++) {
                Product item = product.get(i);
                item.setPriceGP("$" + item.getPrice());
                subItems.add(item);
            }

            // All normal products share a single ProductItem row placed after the recommended
            // rows.
            ProductItem itemVO = new ProductItem();
            itemVO.setProducts(subItems);
            adapterItems.add(itemVO);
            products.addAll(subItems);
            productAdapter.notifyDataSetChanged();
            ll_progressbar.setVisibility(View.GONE);
            nslContent.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            showLoadError(103);
        }

    }

    /**
     * Queries the store only for selectedProductId; onSkuListed takes the first returned details
     * as that product's details.
     */
    private void queryPendingProduct() {
        try {
            ArrayList<QueryProductDetailsParams.Product> skuList = new ArrayList<>(1);
            skuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(selectedProductId).setProductType("inapp").build());

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(skuList).build();
            billingManager.queryProducts(params);

        } catch (Exception e) {
            e.printStackTrace();
            showLoadError(103);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, IAPActivity.class));
    }

    /**
     * The extra must be a JSON string with "productId" and "price" keys, because initData parses
     * it as JSON rather than as a plain id.
     */
    public static void startWithProduct(Context context, String productId) {
        context.startActivity(new Intent(context, IAPActivity.class).putExtra("PRODUCT_ID", productId));
    }

    /**
     * Matches ids case-insensitively and builds "<bid count> <beans text>", adding the coupon
     * bonus text when couponCount > 0. For example, a bid count of 500 with 50 coupons gives "500
     * <beans> " plus the bonus text formatted with 50. Returns "" when no product matches.
     */
    private String getProductPriceText(String productId) {
        for (int i = 0; i < products.size(); i++) {
            final Product product = products.get(i);
            if (productId.equalsIgnoreCase(product.getId())) {
                String price_desc = String.format(Locale.getDefault(), "%d %s", product.getBidCount(), getResources().getString(R.string.text_beans));
                if (product.getCouponCount() > 0) {
                    price_desc += String.format(" %s", String.format(getResources().getString(R.string.bonus_coupon_desc), product.getCouponCount()));
                }
                return price_desc;
            }
        }

        return "";
    }

    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void initView() {

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        presenter.attachView(this);

        billingManager = BillingManager.getInstance();
        // A new connection is started only when the client does not exist; attach then routes
        // billing callbacks to this activity.
        if (billingManager.isClientNull()) {
            billingManager.startConnection();
        }
        billingManager.attach(IAPActivity.this, IAPActivity.this);

        tvCustomerSupport.setOnClickListener(this::onCustomerSupportClick);
        tvErrorSupport.setOnClickListener(this::onErrorSupportClick);

        loadingDialog = new LoadingProgressDialog(this);
        ll_progressbar.setVisibility(View.VISIBLE);
        btnRetry.setOnClickListener(this::onRetryClick);

        initProductList();

        presenter.loadProducts(billingManager.checkGpError());
    }


    private void initProductList() {

        productAdapter = new ProductListAdapter(adapterItems, new ProductClickListener());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvProducts.setLayoutManager(layoutManager);
        rvProducts.setAdapter(productAdapter);

    }

    @Override
    public void onMessage(String message) {
        dismissLoading();
        ToastUtil.showShort(message);
    }

    @Override
    public void onSkuDetails(List<ProductDetails> skuDetailsList) {
    }

    /**
     * An empty list is ignored. Otherwise the details are stored under selectedProductId, and a
     * placeholder Product with the intent price is added so later id lookups find it. The purchase
     * flow launches only for a non-empty id.
     */
    @Override
    public void onSkuListed(List<ProductDetails> skuDetailsList) {
        if (skuDetailsList.size() == 0) return;
        ProductDetails skuDetails = skuDetailsList.get(0);

        skuDetailsMap.put(selectedProductId, skuDetails);
        Product item = new Product();
        item.setId(selectedProductId);
        item.setPrice(productPrice);
        products.add(item);
        if (selectedProductId != null && selectedProductId.length() > 0) {
            showLoadingDialog();
            // Launching the in-app purchase UI
            billingManager.purchaseProduct(IAPActivity.this, skuDetailsMap.get(selectedProductId));
        }

    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        dismissLoading();
        rlPaymentError.setVisibility(View.GONE);

        productAdapter.setSelectedProductId(null);

        purchaseToken = purchase.getPurchaseToken();
        presenter.loadBalance(purchase.getSignature(), purchase.getOriginalJson());


    }

    /**
     * Shows the retry panel with the selected product's value; its retry tap shows the loading
     * dialog and asks billing to restore in-app purchases.
     */
    public void showPaymentError() {
        rlPaymentError.setVisibility(View.VISIBLE);
        tvProductValue.setText(getProductPriceText(selectedProductId));

        tvPaymentRetry.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showLoadingDialog();
                billingManager.restoreInAppPurchases();
            }
        });


    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onPurchaseUpdated(Purchase itemPurchased) {

    }


    /**
     * Takes the first product id of the restored purchase. State 2 matches
     * Purchase.PurchaseState.PENDING, so a pending purchase is only marked in the adapter, while
     * any other state shows the payment error panel.
     */
    @Override
    public void onPurchaseRestored(Purchase itemPurchased) {
        List<String> skuList = itemPurchased.getProducts();
        if (skuList.size() == 0) {
            productAdapter.setSelectedProductId(null);
            return;
        }
        selectedProductId = skuList.get(0);
        Logger.logVerboseTagged("PurchaseModel", "showUnSku..." + skuList.size());
        if (itemPurchased.getPurchaseState() == 2) {
            productAdapter.setSelectedProductId(selectedProductId);

        } else {

            showPaymentError();
        }
    }

    @Override
    public void onError(int type_enum) {
        dismissLoading();
        // 1001 shows the full error view and logs BillingFail; 2002 and 102 show the payment_fail
        // toast and the retry panel; every other code goes to the shared handler.
        if (type_enum == 1001) {
            ll_progressbar.setVisibility(View.GONE);
            rl_error_view.setVisibility(View.VISIBLE);
            nslContent.setVisibility(View.GONE);
            EventTracker.logEnumEventWithKey(AsEventEnums.BillingFail, "code", type_enum + "");
        } else if (type_enum == 2002 || type_enum == 102) {
            showPurchaseError(2002);
            showPaymentError();
        } else {
            handleErrorCode(mContext, type_enum);
        }

    }


    @Override
    public void onResponseCode(int responseCode) {
        showLoadError(responseCode);
    }

    @Override
    public void onDisconnected() {
        dismissLoading();
        ToastUtil.showShort(getResources().getString(R.string.connect_google_failed));
    }

    /**
     * A failed or cancelled restore also clears the adapter's highlighted product.
     */
    @Override
    public void onLoadingStateChanged(boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showShort(getResources().getString(R.string.text_restore));
        } else {
            productAdapter.setSelectedProductId(null);
            ToastUtil.showShort(getResources().getString(R.string.text_restore_cancel));
        }

    }

    /**
     * Marks the failed product in the adapter so the user can see which product failed.
     */
    @Override
    public void onError(String productId) {
        productAdapter.setSelectedProductId(productId);
        dismissLoading();
        ToastUtil.showShort(getResources().getString(R.string.no_pay_success));
    }

    @Override
    public void dismissLoading() {
        // Skipped while the activity is finishing.
        if (!isFinishing()) {
            if (loadingDialog != null) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onPurchaseAcknowledged(Purchase purchase) {

    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onProductsLoaded(List<ProductDetails> inAppSkuDetails, List<Product> productList, List<RecProduct> recProduct) {
        products.clear();
        if (recProduct != null) {
            for (int i = 0; i < recProduct.size(); i++) {
                RecProduct item = recProduct.get(i);

                for (int j = 0; j < inAppSkuDetails.size(); j++) {
                    ProductDetails skuDetails = inAppSkuDetails.get(j);

                    ProductDetails.OneTimePurchaseOfferDetails details = skuDetails.getOneTimePurchaseOfferDetails();
                    if (item.getId().equalsIgnoreCase(skuDetails.getProductId())) {

                        if (details != null) {
                            item.setPriceGP(details.getFormattedPrice());
                            skuDetailsMap.put(item.getId(), skuDetails);
                            if (item.isRec()) {
                                RecProductItem itemVO = new RecProductItem();
                                itemVO.setItemType(1);
                                itemVO.setRecProduct(item);
                                adapterItems.add(itemVO);
                            } else if (item.isCountdown()) {
                                RecProductItem itemVO = new RecProductItem();
                                itemVO.setItemType(3);
                                itemVO.setRecProduct(item);
                                adapterItems.add(itemVO);
                            }
                            products.add(item);
                            break;
                        }
                    }
                }
            }
        }
        List<Product> subProducts = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            Product item = productList.get(i);
            for (int j = 0; j < inAppSkuDetails.size(); j++) {
                ProductDetails skuDetails = inAppSkuDetails.get(j);
                ProductDetails.OneTimePurchaseOfferDetails details = skuDetails.getOneTimePurchaseOfferDetails();
                if (item.getId().equalsIgnoreCase(skuDetails.getProductId())) {
                    if (details != null) {
                        item.setPriceGP(details.getFormattedPrice());
                        skuDetailsMap.put(item.getId(), skuDetails);
                        subProducts.add(item);
                        break;
                    }
                }
            }
        }
        ProductItem itemVO = new ProductItem();
        itemVO.setProducts(subProducts);
        adapterItems.add(itemVO);
        products.addAll(subProducts);
        productAdapter.notifyDataSetChanged();
        ll_progressbar.setVisibility(View.GONE);
        nslContent.setVisibility(View.VISIBLE);
        // If the menu does not exist yet, the restore item stays hidden, because
        // onCreateOptionsMenu hides it.
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
        if (pendingPurchase) {
            pendingPurchase = false;
            queryPendingProduct();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public void showBalance(NetworkResult<BalanceBean> result) {
        // Consumes the purchase before closing so the same product can be bought again.
        if (purchaseToken != null) {

            billingManager.consumePurchase(purchaseToken);
        }
        dismissLoading();
        ToastUtil.showShort(getResources().getString(R.string.recharge_success));
        finish();
    }

    /**
     * Consumes the purchase only when a product is selected. It then copies the VIP flag and the
     * coupon and bid balances into UserManager and posts TAG_UPDATE_BALANCE for other screens.
     * Finally it logs the purchase and sets IS_PURCHASED before finishing.
     */
    @Override
    public void showBalanceUpdate(NetworkResult<BalanceBean> result) {
        if (purchaseToken != null && selectedProductId.length() > 0) {

            billingManager.consumePurchase(purchaseToken);
        }
        UserManager.getInstance().setVip(result.getData().isVip());
        BalanceBean balanceBean = result.getData();
        logPurchaseEvent(balanceBean.getProductId(), balanceBean.getPrice());
        UserManager.getInstance().setCouponBalance(balanceBean.getCouponBalance());
        UserManager.getInstance().setBidBalance(balanceBean.getBidBalance());
        UserManager.getInstance().setBalanceChanged(true);
        LiveEventBus.get("TAG_UPDATE_BALANCE").post("");
        dismissLoading();
        EventTracker.logEnumEvent(AsEventEnums.BalanceSuccessful);
        AppSettings.getInstance().putBoolean("IS_PURCHASED", true);
        ToastUtil.showShort(getResources().getString(R.string.recharge_success));
        finish();
    }

    @Override
    public void initData() {
        // If the JSON fails to parse, only a log entry is written. pendingPurchase is set only
        // after both keys are read, though selectedProductId may already hold a value.
        final String productJson = this.getIntent().getStringExtra("PRODUCT_ID");
        if (!TextUtils.isEmpty(productJson)) {
            try {
                JSONObject json = new JSONObject(productJson);
                selectedProductId = json.getString("productId");
                productPrice = json.getString("price");
                pendingPurchase = true;
            } catch (Exception e) {
                Logger.logDebug(e.toString());
            }
        }
        int bidBalance = AppSettings.getInstance().getInt("bid_balance");
        int bidBeans = AppSettings.getInstance().getInt("bid_beans");
        // Cached balances are formatted with grouping separators, e.g. 12345 becomes "12,345" in a
        // US locale.
        tvUserCoins.setText(String.format(Locale.getDefault(), "%,d", bidBalance));
        tvUserGifts.setText(String.format(Locale.getDefault(), "%,d", bidBeans));
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("uid", UserManager.getInstance().getUserId());
        } catch (Exception e) {
            Logger.logDebug(e.toString());
        }

    }

    @Override
    public void finish() {
        // Detaches the presenter and the billing listener so later callbacks no longer reach this
        // closed activity, then dismisses both dialogs.
        if (presenter != null) {
            presenter.detachView();
        }
        billingManager.attach(null, null);
        dismissLoading();
        loadingDialog = null;
        if (paySelectDialog != null) {
            paySelectDialog.dismiss();
            paySelectDialog = null;
        }
        super.finish();
    }

    @Override
    public void onIndexChanged(int index) {
        showPurchaseError(index);
    }

    public void showLoadFailed() {
        showNoData(getResources().getString(R.string.code_751));
    }

    @Override
    protected void injectActivity(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }


    @Override
    public void showProducts(NetworkResult<ProductsBean> result) {
        // With billing unavailable the server prices are shown directly; otherwise the store is
        // asked for prices first.
        if (billingManager.isInitFailed()) {
            bindVipProducts(result.getData());
        } else {
            queryBillingProducts(result.getData());
        }


    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing()) {
            if (loadingDialog != null) {
                if (loadingDialog != null && !loadingDialog.isShowing())
                    loadingDialog.show();
            }
        }
    }


    /**
     * The dialog is created once and reused; otherItems must be non-null here, which the click
     * listener checks before calling.
     */
    private void showPaySelectDialog(String productId, Product product) {
        if (paySelectDialog == null) {
            paySelectDialog = new PaySelectDialog(IAPActivity.this, IAPActivity.this);
        }
        paySelectDialog.setData(otherItems.i, productId, product);
        paySelectDialog.show();
    }

    @Override
    public void onOtherItemAction(int index, OtherItemVO.OtherItem item, String productId) {
        // Option 0 is the store purchase unless billing failed to initialise, in which case it
        // opens a web page like the other options. productId and uid are appended with "&", so
        // item.url is used as a URL that already carries a query string.
        if (index == 0) {
            if (billingManager.isInitFailed()) {
                Intent intent = new Intent(IAPActivity.this, EasyWebActivity.class);
                intent.putExtra("title", item.getName());
                String url = item.url + "&productId=" + productId;
                intent.putExtra("url", url + "&uid=" + UserManager.getInstance().getUserId());
                startActivity(intent);
                return;
            }
            showLoadingDialog();
            billingManager.purchaseProduct(IAPActivity.this, skuDetailsMap.get(productId));
        } else {
            Intent intent = new Intent(IAPActivity.this, EasyWebActivity.class);
            intent.putExtra("title", item.name);
            String url = item.url + "&productId=" + productId;
            intent.putExtra("url", url + "&uid=" + UserManager.getInstance().getUserId());
            startActivity(intent);
        }

    }

    class ProductClickListener implements OnRvItemClickListener<Product> {

        @Override
        public void onItemClick(View view, int position, Product item) {
            // With no store details loaded while billing works, showPurchaseError(0) only shows
            // the payment_fail toast.
            if (skuDetailsMap.size() == 0 && !billingManager.isInitFailed()) {
                showPurchaseError(0);
                return;
            }
            selectedProductId = item.getId();
            // When the server enables other pay options (firstV), the choice dialog comes first.
            // Otherwise the store purchase starts directly, and a tap does nothing when billing
            // failed to initialise.
            if ((otherItems != null && otherItems.i.size() > 0 && otherItems.firstV)) {
                showPaySelectDialog(selectedProductId, item);
            } else {
                if (!billingManager.isInitFailed()) {
                    showLoadingDialog();
                    // Launching the in-app purchase UI
                    billingManager.purchaseProduct(IAPActivity.this, skuDetailsMap.get(selectedProductId));
                }

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {

        getMenuInflater().inflate(R.menu.payment_menu, menu);
        menuItem = menu.findItem(R.id.menu_restore);
        // Hidden until onProductsLoaded makes it visible; a tap on its action view restores
        // purchases with retry.
        menuItem.setVisible(false);
        menuItem.getActionView().setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                billingManager.restoreInAppWithRetry();
            }
        });
        return true;
    }


    /**
     * Codes 2004 and 2005 are also logged as events, and CODE_RESTORED shows the restore toast and
     * returns early. Every other code, including 0 and 2002, ends with the payment_fail toast.
     */
    public void showPurchaseError(int type) {
        dismissLoading();
        if (type == 2004) {
            EventTracker.logEnumEvent(AsEventEnums.BillingViewFail);
        } else if (type == 2005) {
            EventTracker.logEnumEvent(AsEventEnums.PurchaseFail);
        }else if(type==ApiCodes.CODE_RESTORED){
            ToastUtil.showShort(getResources().getString(R.string.text_restore));
            return;
        }

        ToastUtil.showShort(getResources().getString(R.string.payment_fail));
    }


}
