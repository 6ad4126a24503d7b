/*
 * Runs the settings screen: cache size, page-flip style, an auto-pay switch, the ad-consent
 * privacy entry, logout and account cancellation. Logout is a chain: switch_login shows a loading
 * dialog and asks the injected presenter to unregister the stored messaging token, and the
 * presenter answers through the TokenRefreshView callbacks. On success, onTokenUnregistered starts
 * an AuthUI sign-out whose completion clears user data and closes the screen. Cache size is always
 * computed on a plain background thread and handed back with runOnUiThread, because the bound
 * views may only be touched on the UI thread.
 */
package com.pelrolor.reader.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.SearchHistoryCache;
import app.billing.UserManager;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.TokenRefreshPresenter;
import app.util2.AppSettings;
import app.util2.DelayUtil;
import app.util2.DialogUtils;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.ToastUtil;
import ui.view.TokenRefreshView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.google.android.ads.GoogleMobileAdsConsentManager;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.FormError;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;
import com.pelrolor.reader.view.loadding.LoadingProgressDialogV2;

import javax.inject.Inject;

/**
 * Views and click handlers are wired by SettingActivity_ViewBinding, and the TokenRefreshView
 * methods below receive the presenter's results for the logout request.
 */
public class SettingActivity extends BaseActivity implements TokenRefreshView {
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.tv_flip_style)
    TextView mTvFlipStyle;
    @BindView(R.id.switch_auto)
    Switch mSwitchAuto;
    @BindView(R.id.tv_switch_login)
    TextView tvSwitchLogOut;

    @BindView(R.id.tvEuropeanAdsPolicy)
    TextView tvEuropeanAdsPolicy;

    /**
     * loadingDialog covers the logout request and loadingDialogV2 covers the privacy form;
     * onDestroy dismisses both.
     */
    private LoadingProgressDialog loadingDialog;
    private LoadingProgressDialogV2 loadingDialogV2;

    /**
     * Filled by injectComponent; it is null-checked before attach and detach.
     */
    @Inject
    TokenRefreshPresenter presenter;

    /**
     * Plain launcher with no extras; this screen reads nothing from its intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initIntent() {
        setToolbarTitle(getResources().getString(R.string.setting));
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Attaching here routes the presenter's results to onTokenUnregistered,
        // onTokenUnregisterFailed and onError.
        if (presenter != null) {
            presenter.attachView(this);
        }

        loadingDialog = new LoadingProgressDialog(this);
        loadingDialogV2 = new LoadingProgressDialogV2(this);

        boolean isAutoPay = UserManager.getInstance().isAutoPay();
        // The stored value is applied before the listener is set, so this initial setChecked does
        // not call setAutoPay or log an event.
        mSwitchAuto.setChecked(isAutoPay);
        mSwitchAuto.setOnCheckedChangeListener((buttonView, isChecked) -> setAutoPay(buttonView, isChecked));

        // INVISIBLE rather than GONE keeps the logout row's space in the layout when nobody is
        // logged in.
        if (UserManager.getInstance().isLogin()) {
            tvSwitchLogOut.setVisibility(View.VISIBLE);
        } else {
            tvSwitchLogOut.setVisibility(View.INVISIBLE);
        }

        // When privacy options are already known to be required, the entry is shown at once;
        // otherwise the consent manager is asked and the answer arrives later in
        // updateEuropeanAdsPolicy.
        if (GoogleMobileAdsConsentManager.getInstance(ReaderApplication.getInstance())
                .isPrivacyOptionsRequired()) {
            tvEuropeanAdsPolicy.setVisibility(View.VISIBLE);
        } else {
            GoogleMobileAdsConsentManager.getInstance(ReaderApplication.getInstance())
                    .requestPrivacyOption(this, isPrivacyOptionsRequired ->
                            updateEuropeanAdsPolicy(isPrivacyOptionsRequired));
        }
    }

    private void updateEuropeanAdsPolicy(boolean isPrivacyOptionsRequired) {
        // The consent callback can arrive after the user has left the screen, so the view is left
        // alone in that case.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        tvEuropeanAdsPolicy.setVisibility(isPrivacyOptionsRequired ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tvEuropeanAdsPolicy)
    public void changeEuropeanAdsPolicy() {
        // The loading dialog opened here is closed in showPrivacyOptionsResult, which receives the
        // form's outcome.
        DialogUtils.showDialog(loadingDialogV2);

        GoogleMobileAdsConsentManager.getInstance(ReaderApplication.getInstance())
                .showPrivacyOptionsForm(this, formError -> showPrivacyOptionsResult(formError));
    }

    private void showPrivacyOptionsResult(FormError formError) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        DialogUtils.dismissDialog(loadingDialogV2);
        // A null formError means the form finished without error, so only the dialog is dismissed;
        // otherwise the code and message are logged and the user sees a toast.
        if (formError != null) {
            Logger.logDebug(String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
            ToastUtil.showLong(getString(R.string.failed_requesting_consent));
        }
    }

    /**
     * Static because it touches no view; it only persists the choice, and the event is logged only
     * when auto-pay is turned on, not off.
     */
    private static void setAutoPay(CompoundButton buttonView, boolean isChecked) {
        UserManager.getInstance().setAutoPay(isChecked);
        if (isChecked) {
            EventTracker.logEnumEvent(AsEventEnums.OpenAutoPay);
        }

    }

    @Override
    public void initData() {
        // The size is calculated off the UI thread and posted back through loadCacheSize.
        new Thread(this::loadCacheSize).start();
        String[] flipStyleArray = getResources().getStringArray(R.array.flip_style);
        // The stored mode is used as an index into the flip_style array, so it must stay within
        // that array's range; the default 0 picks the first entry.
        int readMode = AppSettings.getInstance().getIntOrDefault("shared_read_mode", 0);
        mTvFlipStyle.setText(flipStyleArray[readMode]);

        // Bound to this activity's lifecycle; an account-deleted event hides the logout row the
        // same way a logged-out start does.
        LiveEventBus.get("EVENT_ACCOUNT_DELETE").observe(this, o -> hideLogOut(o));
    }

    private void hideLogOut(Object o) {
        tvSwitchLogOut.setVisibility(View.INVISIBLE);
    }


    @OnClick(R.id.rl_clean_cache)
    public void onClickCleanCache() {
        // cleanCache is run on its own thread because it clears Glide's disk cache.
        new Thread(this::cleanCache).start();
    }

    private void showCacheSize(String cacheSizeText) {
        mTvCacheSize.setText(cacheSizeText);
    }


    private void loadCacheSize() {
        String cacheSize = SearchHistoryCache.getInstance().calculateCacheSize();
        runOnUiThread(() -> showCacheSize(cacheSize));
    }

    private void cleanCache() {
        // Glide's clearDiskCache must not run on the main thread; the size is recalculated
        // afterwards so the label shows the post-clean value.
        Glide.get(DelayUtil.getContext()).clearDiskCache();
        String cacheSize = SearchHistoryCache.getInstance().calculateCacheSize();
        runOnUiThread(() -> showCacheSizeOnUi(cacheSize));
    }

    private void showCacheSizeOnUi(String cacheSize) {
        mTvCacheSize.setText(cacheSize);
    }

    @OnClick(R.id.rl_flip_style)
    public void onClickFlipStyle() {
        // The dialog preselects the stored mode, and a tap is saved by onFlipStyleSelected.
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.flip_simulation_style))
                .setSingleChoiceItems(getResources().getStringArray(R.array.flip_style),
                        AppSettings.getInstance().getIntOrDefault("shared_read_mode", 0),
                        (dialog, which) -> onFlipStyleSelected(dialog, which))
                .create()
                .show();
    }

    @OnClick(R.id.rl_about)
    public void aboutUs() {
        AboutActivity.start(this);
    }

    @OnClick(R.id.tv_switch_login)
    public void switch_login() {
        // The token is read from settings and sent for unregistration; the dialog stays up until
        // one of the token callbacks dismisses it.
        if (UserManager.getInstance().isLogin()) {
            //去登出
            loadingDialog.show();
            String firebaseToken = AppSettings.getInstance().getString("FIREBASE_MESSAGE_TOKEN");
            presenter.unregisterDeviceToken(firebaseToken);
        } else {
            Toast.makeText(this, getResources().getString(R.string.need_login), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tv_account_cancel)
    public void account_cancel() {
        // Cancelling an account is only offered to logged-in users; the actual flow lives in
        // NoticeCancelActivity.
        if (UserManager.getInstance().isLogin()) {
            //去注销
            startActivity(new Intent(this, NoticeCancelActivity.class));
        } else {
            Toast.makeText(this, getResources().getString(R.string.need_login), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.rl_feed_back)
    public void feedBack() {
        startActivity(new Intent(this, UserFeedBackActivity.class));
    }

    @OnClick(R.id.rl_change_lang)
    public void onClickChangeLang() {
        LanguageSelectActivity.start(this);
    }

    /**
     * which is the tapped index in flip_style; it is saved under the same key that initData and
     * onClickFlipStyle read.
     */
    private void onFlipStyleSelected(DialogInterface dialog, int which) {
        mTvFlipStyle.setText(getResources().getStringArray(R.array.flip_style)[which]);
        AppSettings.getInstance().putInt("shared_read_mode", which);
        dialog.dismiss();
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Builds the component that fills the @Inject presenter field.
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and both dialogs are closed before super.onDestroy, so late
        // results and open dialog windows do not outlive the activity.
        if (presenter != null) {
            presenter.detachView();
        }
        DialogUtils.dismissDialog(loadingDialogV2);
        DialogUtils.dismissDialog(loadingDialog);
        super.onDestroy();
    }

    @Override
    public void onTokenUnregistered() {
        // 成功登出
        signOut();
        loadingDialog.dismiss();
        ToastUtil.showShort(getString(R.string.logout_success));
    }

    private void signOut() {
        //Google Logout
        AuthUI.getInstance().signOut(this).addOnCompleteListener(task -> onLogoutComplete(task));
    }


    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onError(int code) {
        // Every error code is handled as a failed unregistration.
        onTokenUnregisterFailed();
    }

    @Override
    public void onTokenUnregisterFailed() {
        loadingDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
    }

    private void onLogoutComplete(Task<Void> task) {
        // User data is cleared and the screen closed only when sign-out succeeds; on failure the
        // screen stays open with no further message.
        if (task.isSuccessful()) {
            BaseActivity.clearUserData();
            finish();
        }
    }
}
