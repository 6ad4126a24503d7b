/*
 * Builds the profile tab: name, avatar, VIP banner, coin and bean balances, unread-message icon
 * and daily gift dot, plus taps that open settings, wallet, recharge, history, followed authors,
 * messages, store rating and support. refreshUserInfo paints the header from UserManager and the
 * AppSettings keys bid_balance, bid_beans and unreadCount. MineBalancePresenter.loadBalance
 * fetches fresh numbers and answers through showBalanceRefresh, which writes those keys and
 * repaints. onResume throttles that load through lastUpdateTime, pull-to-refresh forces it, and
 * LiveEventBus events repaint or reset the throttle. setupComponent must inject the presenter
 * before initView attaches it, and onDetach detaches it.
 */
package com.pelrolor.reader.ui.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.ui.activity.ALMessageCenterActivity;
import com.pelrolor.reader.ui.activity.AccountDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorListActivity;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.MyAccountActivity;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.ui.activity.VIPActivity;
import com.pelrolor.reader.ui.activity.WealActivity;

import com.pelrolor.reader.AppConstants;

import app.billing.FacebookSupport;
import app.billing.ImageLoader;
import app.billing.UserManager;

import app.reader.presenter.MineBalancePresenter;

import app.ui.BaseFragment;

import app.util2.AppSettings;
import app.util2.DateKeys;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import app.util2.StatusBarUtil;
import app.util2.StringUtils;

import java.util.Locale;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import ui.view.MineBalanceView;

/**
 * Acts as the presenter's MineBalanceView, so balance results come back through onRequestFinished,
 * onError and showBalanceRefresh.
 */
public class MineFragment extends BaseFragment implements MineBalanceView {

    /**
     * Filled by setupComponent through Dagger; it is null until then, which is why onDetach checks
     * it.
     */
    @Inject
    MineBalancePresenter presenter;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;

    @BindView(R.id.iv_vip_top_bg)
    ImageView ivVipTopBg;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;

    @BindView(R.id.tvVipBannerTitle)
    TextView tvVipBannerTitle;
    @BindView(R.id.tvSettings)
    TextView tvSettings;

    @BindView(R.id.rl_read_history)
    RelativeLayout rl_read_history;

    @BindView(R.id.tvRate)
    TextView tvRate;

    @BindView(R.id.viewWealDot)
    View viewWealDot;

    @BindView(R.id.tvRecharge)
    TextView tvRecharge;

    @BindView(R.id.tvFeedback)
    TextView tvFeedback;

    @BindView(R.id.ll_balance)
    LinearLayout ll_balance;

    @BindView(R.id.ll_bean)
    LinearLayout ll_bean;

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.tv_bean)
    TextView tv_bean;

    @BindView(R.id.rl_login)
    RelativeLayout rl_login;

    @BindView(R.id.rl_my_wallet)
    RelativeLayout rl_my_wallet;

    @BindView(R.id.rl_to_vip_page)
    RelativeLayout rl_to_vip_page;

    @BindView(R.id.rl_weal_center)
    RelativeLayout rl_weal_center;

    @BindView(R.id.iv_vip_logo)
    ImageView iv_vip_logo;

    @BindView(R.id.tvVipDesc)
    TextView tvVipDesc;

    @BindView(R.id.ivVipArrow)
    ImageView ivVipArrow;

    @BindView(R.id.iv_vip_bg)
    ImageView ivVipBg;

    @BindView(R.id.tvFollowAuthors)
    TextView tvFollowAuthors;

    /**
     * Wall-clock milliseconds of the last balance load request or result; onResume compares
     * against it, and setting it to 0 makes the next onResume load again.
     */
    public long lastUpdateTime = 0;

    /**
     * AppBarLayout reports 0 when fully expanded and a negative offset as it collapses, so
     * pull-to-refresh works only at the top; at an offset of -40 the gesture is off and scrolling
     * is left alone.
     */
    private void updateRefreshEnabled(AppBarLayout appBarLayout, int verticalOffset) {
        mSwipeRefreshLayout.setEnabled(verticalOffset >= 0);
    }

    private void openSettings(View x) {
        SettingActivity.start(getActivity());
    }

    /**
     * The login check runs on every tap, so the same row leads guests to login and signed-in users
     * to account details.
     */
    private void onLoginOrAccountClick(View x) {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        } else {
            AccountDetailActivity.start(getActivity());
        }
    }

    private void onProfileUpdate(String s) {
        refreshUserInfo();
    }

    /**
     * With nobody signed in (logged out, account deleted, signed out by force) the last user's
     * balances and VIP flag go, as initView does, and the header shows the guest.
     */
    private void onLoginStatusChanged(String s) {
        if (!UserManager.getInstance().isLogin()) {
            BaseActivity.clearUserData();
        }
        refreshUserInfo();
    }

    private void onWealNoticeChanged(Object x) {
        updateWealDot();
    }

    /**
     * Runs when the token task ends, whether it succeeded or failed, so the balance load is
     * attempted either way.
     */
    private void onTokenFetched(com.google.android.gms.tasks.Task<com.google.firebase.auth.GetTokenResult> task) {
        presenter.loadBalance();
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Forces a load regardless of lastUpdateTime, unlike onResume.
     */
    private void onRefresh() {

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // getIdToken(false) can reuse a cached token; the balance load waits for this task
            // instead of running at once.
            user.getIdToken(false).addOnCompleteListener(this::onTokenFetched);
        } else {
            // No Firebase user means the session cannot be used, so the app is logged out instead
            // of loading a balance.
            BaseActivity.logout();
        }

        // Profile refresh
        UserManager.getInstance().refreshProfile();

        // The spinner stops after a fixed 2000 ms whether or not the balance or profile calls have
        // returned.
        new Handler().postDelayed(this::stopRefreshing, 2000);
    }

    private void onVipPageClick(View x) {

        if(!UserManager.getInstance().isLogin()){
            LoginActivity.start(getActivity());
        } else {
            startActivity(new Intent(getActivity(), VIPActivity.class));
        }

    }

    private void onVipLogoClick(View x) {

        if(!UserManager.getInstance().isLogin()){
            LoginActivity.start(getActivity());
        } else {
            startActivity(new Intent(getActivity(), VIPActivity.class));
        }

    }

    /**
     * Unlike most rows, the gift centre opens without a login check; the title extra carries the
     * localized heading.
     */
    private void onWealCenterClick(View x) {
        Intent intentWealCenter = new Intent(context, WealActivity.class);
        intentWealCenter.putExtra("title", getResources().getString(R.string.app_wealTitle));
        startActivity(intentWealCenter);
    }

    private void onFollowAuthorsClick(View x) {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        } else {
            AuthorListActivity.start(getActivity());
        }
    }

    private void onRechargeClick(View x) {
        if(!UserManager.getInstance().isLogin()){
            LoginActivity.start(getActivity());
        } else {
            IAPActivity.start(getContext());
        }
    }

    /**
     * A guest tap does not open login here; it posts an empty TAG_POST_LOGIN event and leaves the
     * reaction to that event's observers.
     */
    private void onWalletClick(View x) {
        if(!UserManager.getInstance().isLogin()){

            LiveEventBus.get("TAG_POST_LOGIN", String.class).post("");

        } else {
            Intent intentMyAccount = new Intent(context, MyAccountActivity.class);
            startActivity(intentMyAccount);
        }
    }

    private void onReadHistoryClick(View x) {
        startActivity(new Intent(getActivity(), HistoryActivity.class));
    }

    private void onRateClick(View x) {

        try {
            String marketStr = "market://details?id=" + context.getPackageName();
            Uri uri = Uri.parse(marketStr);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onFeedbackClick(View x) {
        FacebookSupport.getInstance().contactSupport(getActivity());
    }

    private void onPremiumUpdated(String s) {
        refreshUserInfo();
    }

    /**
     * Resetting to 0 makes now minus lastUpdateTime the whole epoch millisecond count, so the next
     * onResume's interval check passes and the balance reloads.
     */
    private void onLoginBalanceUpdated(String s) {
        lastUpdateTime = 0;
    }

    private void onBalanceUpdated(String s) {
        refreshUserInfo();
    }

    /**
     * Reads only cached state (UserManager and AppSettings), so it can run before any network
     * result and again after each one.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void refreshUserInfo() {
        String name = UserManager.getInstance().getUserName(context);

        String profile = UserManager.getInstance().getAvatarUrl();
        int bidBalance = AppSettings.getInstance().getInt("bid_balance");
        int bidBeans = AppSettings.getInstance().getInt("bid_beans");
        // A null or whitespace-only name, such as "  ", falls back to the login hint.
        if(name != null && name.trim().length() > 0){
            tvLogin.setText(StringUtils.toTraditional(name));
        } else {
            tvLogin.setText(context.getResources().getString(R.string.app_hint_user_login));
        }

        // load vip logo
        if(UserManager.getInstance().isVip()) {

            // VIP branch: light name text, the logo and top background shown, the description
            // hidden, and the banner switched to the VIP centre title and icon.
            tvLogin.setTextColor(getResources().getColor(R.color.config_color_white));

            iv_vip_logo.setVisibility(View.VISIBLE);
            ivVipTopBg.setVisibility(View.VISIBLE);
            tvVipDesc.setVisibility(View.GONE);
            tvVipBannerTitle.setText(getString(R.string.app_title_vip_center));
            tvVipBannerTitle.setTextColor(getResources().getColor(R.color.white));
            tvVipBannerTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_vip_mine) ,null, null,null);

            // The banner background is drawn with 8 dp rounded corners on all sides, the same in
            // both branches.
            Glide.with(context)
                    .load(R.drawable.mine_vip_bg)
                    .apply(new RequestOptions()
                    .transform(new RoundedCornersTransformation(ScreenUtil.dpToPx(8), 0, RoundedCornersTransformation.CornerType.ALL))
            )
                    .into(ivVipBg);
            ivVipArrow.setImageResource(R.drawable.ic_arrow_right);

        } else {

            // Non-VIP branch mirrors the VIP one: logo and top background INVISIBLE so the layout
            // keeps their space, description shown, banner invites the user to become VIP.
            tvLogin.setTextColor(getResources().getColor(R.color.common_text_color));

            iv_vip_logo.setVisibility(View.INVISIBLE);
            ivVipTopBg.setVisibility(View.INVISIBLE);
            tvVipDesc.setVisibility(View.VISIBLE);
            tvVipBannerTitle.setText(getString(R.string.app_become_vip));
            tvVipBannerTitle.setTextColor(getResources().getColor(R.color.config_color_white));
            tvVipBannerTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_right_vip) ,null, null,null);


            Glide.with(context)
                    .load(R.drawable.mine_new_vip_bg)
                    .apply(new RequestOptions()
                    .transform(new RoundedCornersTransformation(ScreenUtil.dpToPx(8), 0, RoundedCornersTransformation.CornerType.ALL))
            ).into(ivVipBg);
            ivVipArrow.setImageResource(R.drawable.ic_vip_arrow);
        }

        // Grouped with the device locale, so 12345 shows as "12,345" in English and "12.345" in
        // German.
        tv_balance.setText(String.format(Locale.getDefault(), "%,d", bidBalance));
        tv_bean.setText(String.format(Locale.getDefault(), "%,d", bidBeans));

        // A remote avatar gets 2 dp padding on every side inside the view; the built-in avatar is
        // drawn with none and also serves as the loader's placeholder.
        if(TextUtils.isEmpty(profile)) {
            ivProfile.setPadding(0, 0, 0, 0);
            ivProfile.setImageResource(R.drawable.avatar);
        } else {
            int offset = ScreenUtil.dpToPx(2);
            ivProfile.setPadding(offset, offset, offset, offset);
            ImageLoader.loadCircleImage(context, profile, R.drawable.avatar, ivProfile);
        }

        // Only an exact 0 gives the plain bell; any other count, negative included, shows the
        // dotted one.
        int unreadCount = AppSettings.getInstance().getIntOrDefault("unreadCount", 0);
        if (unreadCount == 0) {
            ivMessage.setImageResource(R.drawable.ic_nav_notice_no_dot);
        } else {
            ivMessage.setImageResource(R.drawable.ic_nav_notice);
        }
    }

    /**
     * The dot is keyed per day, so a value stored yesterday does not carry over.
     */
    private void updateWealDot() {
        // With today's key K the flag is read from "K_TODAY_HAVE_COLLECT_GIFTS"; when nothing is
        // stored yet the default true shows the dot.
        boolean b = AppSettings.getInstance().getBooleanOrDefault(String.format("%s_%s", DateKeys.getTodayKey(), "TODAY_HAVE_COLLECT_GIFTS"), true);
        if (b) {
            viewWealDot.setVisibility(View.VISIBLE);
        } else {
            viewWealDot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onError(int resourceId) {
        // The presenter passes a string resource id, which BaseActivity turns into the user-facing
        // handling.
        BaseActivity.handleErrorCode(context, resourceId);
    }

    @Override
    public void showBalanceRefresh(NetworkResult<BalanceBean> balanceRefresh) {
        // Stamped first so an onResume during the repaint does not start a second load.
        lastUpdateTime = System.currentTimeMillis();
        BalanceBean data = balanceRefresh.getData();
        AppSettings.getInstance().putInt("bid_balance", data.getBidBalance());
        // The bean figure shown in tv_bean is the coupon balance from the response.
        AppSettings.getInstance().putInt("bid_beans", data.getCouponBalance());
        AppSettings.getInstance().putBoolean("bid_ads", data.isEnableAds());
        AppSettings.getInstance().putInt("unreadCount", data.getUnreadCount());

        // The VIP flag must be set before refreshUserInfo, which reads it to choose the banner
        // branch.
        UserManager.getInstance().setVip(data.isVip());
        refreshUserInfo();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Pads the toolbar by the status bar height so its content sits below the status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(ReaderApplication.getInstance());
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        // The listener stays registered for the app bar's lifetime; updateRefreshEnabled then runs
        // on every offset change.
        appBarLayout.addOnOffsetChangedListener(this::updateRefreshEnabled);
    }

    @Override
    public void initView() {

        // Attached before anything can trigger loadBalance, so results always have a view to
        // report to.
        this.presenter.attachView(this);
        tvSettings.setOnClickListener(this::openSettings);
        rl_login.setOnClickListener(this::onLoginOrAccountClick);
        tvRecharge.setOnClickListener(this::onRechargeClick);
        rl_my_wallet.setOnClickListener(this::onWalletClick);
        rl_read_history.setOnClickListener(this::onReadHistoryClick);
        tvRate.setOnClickListener(this::onRateClick);
        tvFeedback.setOnClickListener(this::onFeedbackClick);
        // Every observer is tied to this fragment's lifecycle through observe(this, ...), so
        // events arrive only while it is active.
        LiveEventBus.get("TAG_UPDATE_PREMUIM", String.class).observe(this, this::onPremiumUpdated);
        LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, this::onLoginBalanceUpdated);
        LiveEventBus.get("TAG_UPDATE_BALANCE", String.class).observe(this, this::onBalanceUpdated);
        LiveEventBus.get("EVENT_UPDATE_PROFILE", String.class).observe(this, this::onProfileUpdate);
        // Posted by MainActivity when this tab is tapped.
        LiveEventBus.get("TAG_UPDATE_LOGIN_STATUS", String.class).observe(this, this::onLoginStatusChanged);
        LiveEventBus.get("TAG_UPDATE_WEAL_NOTICE").observe(this, this::onWealNoticeChanged);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        rl_to_vip_page.setOnClickListener(this::onVipPageClick);
        iv_vip_logo.setOnClickListener(this::onVipLogoClick);
        rl_weal_center.setOnClickListener(this::onWealCenterClick);
        updateWealDot();
        tvFollowAuthors.setOnClickListener(this::onFollowAuthorsClick);
        ivMessage.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View x) {
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.start(getActivity());
                } else {
                    ALMessageCenterActivity.start(context);
                }
            }
        });

        // Paints cached values at once so the header is not blank while the profile and balance
        // requests run.
        refreshUserInfo();

        // Checks the Firebase session directly rather than UserManager, since UserManager's state
        // can outlive a removed Firebase account.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            //账号不存在，需要登出
            BaseActivity.logout();
        } else {
            UserManager.getInstance().refreshProfile();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // On Android 13 and later, asks for notification permission only when it is denied and no
        // rationale is due, which covers both the first ask and a permanent refusal; request code
        // 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Guards against onDetach running when setupComponent never injected the presenter.
        if (this.presenter != null)
            this.presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // tv_balance is null before views are bound and after unbind, so nothing here runs without
        // a layout.
        if (tv_balance != null) {
            // A logged-out user gets no load, and lastUpdateTime is left as it was; the header
            // shows the guest.
            if (!UserManager.getInstance().isLogin()){
                onLoginStatusChanged(null);
                return;
            }
            // Reloads only when more than AppConstants.BALANCE_REFRESH_INTERVAL milliseconds have
            // passed; the stamp is set before the call so repeated resumes inside the window do
            // nothing.
            if(System.currentTimeMillis() - lastUpdateTime > AppConstants.BALANCE_REFRESH_INTERVAL) {
                lastUpdateTime = System.currentTimeMillis();
                this.presenter.loadBalance();
            }
        }

    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds a component on top of the app-wide one and injects this fragment's @Inject
        // fields, including the presenter.
        DaggerAppComponent2.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

}
