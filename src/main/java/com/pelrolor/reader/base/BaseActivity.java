/*
 * Abstract AppCompat base for screens. onCreate sets the layout from getLayoutId(), binds
 * ButterKnife views, looks up the toolbar and fetches the app's Dagger component. It then calls a
 * long fixed sequence of empty hooks that subclasses override, and ends by installing the support
 * action bar. Shared helpers cover a lazily made blocking loading dialog, toasts and visibility
 * setters, plus one error router that several named entry points all call. Static logout and
 * clearUserData sign out of Firebase and remove the account's stored values.
 */
package com.pelrolor.reader.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.view.loadding.CustomDialog;

import app.di.AppComponent;
import app.util2.AppSettings;
import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the views, injects, then runs the screen's hooks
 * in a fixed order. Subclasses override only the hooks they need.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Context context;
    protected Activity activity;
    protected Toolbar mToolbar;
    protected Toolbar mCommonToolbar;
    protected android.view.View rootView;
    private CustomDialog loadingDialog;
    /**
     * Raised by setToolbarTitle, so onCreate attaches the finish listener again after
     * setSupportActionBar.
     */
    private boolean mFinishOnNavigation;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        activity = this;
        // The layout is set and bound before any hook, so every hook can use bound views and
        // rootView.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        rootView = findViewById(android.R.id.content);
        // Null when the layout has no view with id toolbar; all toolbar code here checks for that.
        mToolbar = findViewById(R.id.toolbar);
        mCommonToolbar = mToolbar;
        initIntent();
        // The injection hooks run before initPresenter, so presenters injected by a subclass exist
        // when it is set up.
        AppComponent appComponent = ReaderApplication.getInstance().getAppComponent();
        injectComponent(appComponent);
        injectActivity(appComponent);
        injectDependencies(appComponent);
        setupActivityComponent(appComponent);
        initPresenter();
        initToolbar();
        initToolBar();
        initTitle();
        initFragments();
        initData();
        initDatas();
        initViews();
        initView();
        setupList();
        configViews();
        initListeners();
        onAfterViewsReady();
        initStatusBarAndAds();
        requestPermissions();
        // The theme has no action bar: screen menus go to the toolbar (set after the hooks, so their title stays).
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (mFinishOnNavigation) {
                mToolbar.setNavigationOnClickListener(v -> finish());
            }
        }
    }

    /**
     * These hooks are empty by default; onCreate calls each once, in its own order rather than the
     * order written here.
     */
    public void initIntent() {
    }

    protected void injectComponent(AppComponent appComponent) {
    }

    protected void injectActivity(AppComponent appComponent) {
    }

    protected void injectDependencies(AppComponent appComponent) {
    }

    protected void setupActivityComponent(AppComponent appComponent) {
    }

    public void initPresenter() {
    }

    public void initToolbar() {
    }

    public void initToolBar() {
    }

    public void initTitle() {
    }

    public void initFragments() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void setupList() {
    }

    public void initData() {
    }

    public void initDatas() {
    }

    public void configViews() {
    }

    public void initListeners() {
    }

    public void onAfterViewsReady() {
    }

    public void initStatusBarAndAds() {
    }

    public void requestPermissions() {
    }

    public void complete() {
    }

    public void dismissLoading() {
        hideLoadingDialog();
    }

    public void showNoData(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overload taking a title; onCreate calls only the no-argument hook.
     */
    public void initTitle(String title) {
        setToolbarTitle(title);
    }

    public void setToolbarTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
            mToolbar.setNavigationOnClickListener(v -> finish());
            // Lets onCreate re-attach the listener when this runs inside the hooks; a call after
            // onCreate just sets the title and listener.
            mFinishOnNavigation = true;
        }
    }

    public void showLoadingDialog() {
        // Made once per activity and then reused; not cancelable, so back does not close it and
        // only hideLoadingDialog or its aliases do.
        if (loadingDialog == null) {
            loadingDialog = CustomDialog.create(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * showDialog, dismissDialog, hideLoading and dismissLoading are aliases of the loading dialog
     * methods.
     */
    public void showDialog() {
        showLoadingDialog();
    }

    public void dismissDialog() {
        hideLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    protected void visible(android.view.View view) {
        view.setVisibility(android.view.View.VISIBLE);
    }

    protected void gone(android.view.View view) {
        view.setVisibility(android.view.View.GONE);
    }

    public void handleStatus(Context context, int status) {
        handleErrorCode(context, status);
    }

    /** Tells the screens that show the account to read it again. */
    public void refreshLoginState() {
        com.jeremyliao.liveeventbus.LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN").post("");
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A result code the request failed with: an invalid token of a signed-in user goes to the main
     * screen's EVENT_NEED_LOGIN (sign out, sign in again), login codes ask to sign in, others say so.
     */
    public static void handleErrorCode(Context context, int code) {
        // Checked first, so CODE_TOKEN with a signed-in user never shows a toast. With nobody
        // signed in, the same code falls to the need_login toast, and any other code shows
        // server_error.
        if (code == BaseResult.CODE_TOKEN && FirebaseAuth.getInstance().getCurrentUser() != null) {
            LiveEventBus.get("EVENT_NEED_LOGIN").post("");
        } else if (code == BaseResult.CODE_LOGIN || code == BaseResult.CODE_TOKEN) {
            showToast(context, R.string.need_login);
        } else {
            showToast(context, R.string.server_error);
        }
    }

    /**
     * The named variants below all route to handleErrorCode unchanged.
     */
    public static void handleError(Context context, int code) {
        handleErrorCode(context, code);
    }

    public static void handleNetErrorCode(Context context, int code) {
        handleErrorCode(context, code);
    }

    public static void handleViewFail(Context context, int code) {
        handleErrorCode(context, code);
    }

    public static void showError(Context context, int code) {
        handleErrorCode(context, code);
    }

    public static void showErrorMessage(Context context, int code) {
        handleErrorCode(context, code);
    }

    /** Signs out and forgets what the server told about the account. */
    public static void logout() {
        FirebaseAuth.getInstance().signOut();
        clearUserData();
    }

    public static void clearUserData() {
        // Removes the coin, coupon, bid_ads, unreadCount and VIP keys; LOGIN_HINT, LOGIN_TYPE and
        // auto_pay remain, so the sign-in page can still offer the last e-mail.
        AppSettings.getInstance().remove("bid_balance").remove("bid_beans").remove("bid_ads").remove("unreadCount").remove("isPremium");
    }
}
