/*
 * Runs a rewards screen with a daily check-in grid, a daily task list, an optional new-user task
 * list, and a rewarded ad. Each resume asks the injected presenter for the gift center and, unless
 * the new-user tasks are done, for the new-user tasks. The presenter answers through the
 * CheckInView callbacks, which refill three backing lists in place and notify their adapters. A
 * task click either runs the task's action by code or claims its reward through the presenter
 * behind a loading dialog. Ads wait for consent, then a one-time Mobile Ads initialization, then
 * AdController. A shown ad marks code 1006 daily tasks claimable and adds to a per-day
 * pending-coin counter.
 */
package com.pelrolor.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.DaggerAppComponent2;
import app.di.AppComponent;

import butterknife.BindView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.GoogleMobileAdsConsentManager;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.FormError;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.bean.checkin.CheckInBean;
import com.pelrolor.reader.bean.checkin.GiftCenterBean;
import com.pelrolor.reader.bean.checkin.WealBean;
import com.pelrolor.reader.bean.dailyCheck.DailyCheckBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;
import com.pelrolor.reader.view.loadding.LoadingProgressDialogV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.home.module.CheckInAdapter;
import app.home.module.WealAdapter;

import app.ads.AdEventListener;
import app.ads.AdManager;
import app.billing.FacebookSupport;
import app.billing.UserManager;
import app.reader.presenter.CheckInPresenter;

import ui.view.CheckInView;

import config.ApiCodes;
import com.pelrolor.reader.common.OnRvItemClickListener;

import app.util2.AppSettings;
import app.util2.DateKeys;
import app.util2.KeyValueStore;
import app.util2.DialogUtils;
import app.util2.Logger;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import app.util2.ToastUtil;

import com.pelrolor.reader.ads.AdSpaceList;
import com.pelrolor.reader.ads.AdController;

/**
 * Implements CheckInView so the presenter can push results back. The presenter is attached in
 * initData and detached in onDestroy.
 */
public class WealActivity extends BaseActivity implements CheckInView {

    /**
     * These fields are filled by WealActivity_ViewBinding and are null again after its unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_user_gifts)
    TextView tvUserGifts;
    @BindView(R.id.rv_check_in_days)
    RecyclerView rvCheckInDays;
    @BindView(R.id.rl_check_in_content)
    RelativeLayout rlCheckInContent;
    @BindView(R.id.pg_check_in)
    ProgressBar pgCheckIn;
    @BindView(R.id.rv_daily)
    RecyclerView rvDaily;
    @BindView(R.id.rc_new)
    RecyclerView rcNew;
    @BindView(R.id.tv_check_in)
    TextView tvCheckIn;
    @BindView(R.id.tv_continue_check_days)
    TextView tvContinueCheckDays;
    @BindView(R.id.ll_progress)
    RelativeLayout llProgress;
    @BindView(R.id.rl_error_view)
    RelativeLayout rlErrorView;
    @BindView(R.id.ad_view_parent)
    RelativeLayout adViewParent;
    @BindView(R.id.fb_native_ad_layout)
    NativeAdLayout fbNativeAdLayout;
    @BindView(R.id.admob_view)
    TemplateView admobView;
    @BindView(R.id.ll_newComer)
    LinearLayout llNewComer;


    /**
     * Each adapter is created once and wraps one of the final lists below. Refreshing a list means
     * clearing and refilling that same list, then notifying the adapter.
     */
    private CheckInAdapter checkInAdapter;
    private WealAdapter dailyAdapter;
    private WealAdapter newUserAdapter;

    @Inject
    CheckInPresenter presenter;
    @BindView(R.id.ll_task_content)
    RelativeLayout llTaskContent;
    @BindView(R.id.home_retry)
    Button homeRetry;

    /**
     * loadingDialog covers check-in, claims and ad loading. loadingDialogV2 covers the consent and
     * ad-SDK initialization step of the retry path.
     */
    private LoadingProgressDialog loadingDialog;
    private LoadingProgressDialogV2 loadingDialogV2;

    /**
     * The default is 30 * 60 = 1800, and showGiftCenter replaces it with the server value.
     * showRewardAd divides it by 60 for its toast, so the default reads as 30.
     */
    public int rewardAdInterval = 30 * 60;
    /**
     * Set after a failed ad so the next showRewardAd skips the interval check. Cleared once an ad
     * is shown.
     */
    private boolean rewardAdFailed = false;
    private final List<CheckInBean> checkInDays = new ArrayList<>();
    private final List<WealBean> dailyTasks = new ArrayList<>();
    private final List<WealBean> newUserTasks = new ArrayList<>();

    /**
     * Read once in initData. It decides whether the new-user section is built and whether new-user
     * tasks are ever requested.
     */
    private boolean newUserFinished;
    /**
     * These fields are derived by checkTodayState on each gift-center load. The button and counter
     * updates read them afterwards.
     */
    private int continueCheckDays = 0;
    private boolean todayChecked = false;

    /**
     * Walks the check-in entries up to the one flagged as today. continueCheckDays becomes the
     * position (index + 1) of the last checked entry seen, not a count of checked entries.
     * Example: [checked, checked, today unchecked] gives continueCheckDays 2, progress 2,
     * todayChecked false, and a return of true. If no entry is today, the whole list is scanned,
     * todayChecked keeps its old value and hasReward is returned unchanged.
     */
    private boolean checkTodayState(List<CheckInBean> checkInList, boolean hasReward) {
        // Reset first so a count from an earlier load cannot survive a list with fewer checked
        // entries.
        continueCheckDays = 0;
        for (int i = 0; i < checkInList.size(); i++) {
            CheckInBean checkInBean = checkInList.get(i);
            if (checkInBean.isHasCheck()) {
                continueCheckDays = i + 1;
            }
            if (checkInBean.isToday()) {
                pgCheckIn.setProgress(i);
                todayChecked = checkInBean.isHasCheck();
                if (!todayChecked) {
                    hasReward = true;
                }
                // Stopping at today keeps later entries from changing continueCheckDays.
                return hasReward;
            }
        }
        return hasReward;
    }

    /**
     * Used on screen start. Its callback only initializes ads and shows nothing.
     */
    private void requestConsent() {
        GoogleMobileAdsConsentManager.getInstance(ReaderApplication.getInstance())
                .showConsent(this, this::onConsentResult);
    }

    /**
     * Used by task 1006. Its callback dismisses loadingDialogV2 on every exit and ends by showing
     * the reward ad when ads may be requested.
     */
    private void requestConsentAgain() {
        DialogUtils.showDialog(loadingDialogV2);
        GoogleMobileAdsConsentManager.getInstance(ReaderApplication.getInstance())
                .showConsent(this, this::onConsentResultRetry);
    }

    /**
     * The grid has seven columns, so seven entries fill one row. Screens 1440 px wide or more get
     * an extra 8 dp of top padding.
     */
    private void initCheckInList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        rvCheckInDays.setLayoutManager(gridLayoutManager);

        checkInAdapter = new CheckInAdapter(mContext, checkInDays);
        rvCheckInDays.setAdapter(checkInAdapter);
        rvCheckInDays.setHasFixedSize(true);
        int width = ScreenUtil.getScreenWidth();
        if (width >= 1440) {
            rlCheckInContent.setPadding(0, ScreenUtil.dpToPx(8), 0, 0);
        }
    }

    /**
     * One instance is created per list. taskType travels into the presenter's claim calls to say
     * which list the task came from.
     */
    private class TaskClickListener implements OnRvItemClickListener<WealBean> {

        private final AsEventEnums taskType;

        public TaskClickListener(AsEventEnums taskType) {
            this.taskType = taskType;
        }

        @Override
        public void onItemClick(View view, int position, WealBean data) {
            int taskCode = data.getCode();

            // State 1 runs the task's action and state 2 claims its reward. Any other state does
            // nothing.
            int completeCode = data.getCompleteStateCode();
            if (completeCode == 1) {
                handleTaskCode(taskCode);
            } else if (completeCode == 2) {
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.start(WealActivity.this);
                } else {
                    // The view callbacks that dismiss loadingDialog (showTaskReward, showCheckIn,
                    // onError) close it.
                    getLoadingDialog(WealActivity.this).show();

                    // A task that carries read-task entries claims all of them in one call. Any
                    // other task is claimed by its code.
                    List<WealBean> readCoins = data.getReadTasks();
                    if (readCoins == null) {
                        presenter.claimTask(taskCode, taskType);
                    } else {
                        presenter.claimTaskRewards(readCoins, taskType);
                    }
                }
            }
        }

        /**
         * Maps a task code to an action. Codes not listed fall to default and close this screen.
         * Code 1006 needs login, then goes through consent to the reward ad.
         */
        private void handleTaskCode(int taskCode) {
            switch (taskCode) {
                case -1000:
                    // The event is posted before MainActivity is started.
                    LiveEventBus.get("TAG_UPDATE_HOME_GO_TO_BOOK_STORE", String.class).post("");
                    Intent intent = new Intent(WealActivity.this, MainActivity.class);
                    startActivity(intent);
                    break;
                case 1003:
                case 2002:
                    openPurchase();
                    break;
                case 1006:
                    if (!UserManager.getInstance().isLogin()) {
                        LoginActivity.start(WealActivity.this);
                    } else {
                        requestConsentAgain();
                    }
                    break;
                case 2000:
                    requireLogin();
                    break;
                case 2003:
                    requireLogin();
                    break;
                case 2004:
                    shareApp();
                    break;
                case 2005:
                    openSearch();
                    break;
                case 2006:
                    rateUs();
                    break;
                case 2008:
                    openLineGroup();
                    break;
                // Any unlisted code closes the activity.
                default:
                    finish();
                    break;
            }
        }

        private void openPurchase() {
            if (!UserManager.getInstance().isLogin()) {
                LoginActivity.start(WealActivity.this);
            } else {
                IAPActivity.start(WealActivity.this);
            }
        }

        private void requireLogin() {
            if (!UserManager.getInstance().isLogin()) {
                LoginActivity.start(WealActivity.this);
            }
        }

        /**
         * The LINE_FINISH_TAG flag is written right after openLine returns, without waiting for
         * any result.
         */
        private void openLineGroup() {
            if (!UserManager.getInstance().isLogin()) {
                LoginActivity.start(WealActivity.this);
                return;
            }
            FacebookSupport.getInstance().openLine(mContext);
            AppSettings.getInstance().putBoolean("LINE_FINISH_TAG", true);
        }

        /**
         * Uses a market: URI for this package. If startActivity throws, the catch only logs it and
         * the rate flag is not written, because that write comes after the call.
         */
        private void rateUs() {
            try {
                Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                AppSettings.getInstance().putBoolean("WEAL_ALREADY_RATE_US", true);
            } catch (Exception e) {
                Logger.e("WealActivity", e.toString());
            }
        }

        private void openSearch() {
            if (!UserManager.getInstance().isLogin()) {
                LoginActivity.start(WealActivity.this);
            } else {
                SearchActivity.start(WealActivity.this, "");
            }
        }

        /**
         * Shares text plus a store link for this package through a chooser. SHARE_FINISH_TAG is
         * set once the chooser is launched, whatever the user picks.
         */
        private void shareApp() {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getResources().getString(R.string.weal_invite_friends_subject));
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    mContext.getResources().getString(R.string.weal_invite_friends_share) +
                            "\n\n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
            sendIntent.setType("text/html");
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));

            AppSettings.getInstance().putBoolean("SHARE_FINISH_TAG", true);
        }
    }

    /**
     * The called-flag lives in the consent-manager singleton, so MobileAds.initialize runs at most
     * once per process. Later calls invoke the listener at once with a status whose adapter map is
     * a new empty HashMap.
     */
    private void initMobileAds(@NonNull OnInitializationCompleteListener listener) {
        if (GoogleMobileAdsConsentManager.getInstance(ReaderApplication.getInstance()).getIsMobileAdsInitializeCalled()) {
            listener.onInitializationComplete(HashMap::new);
            return;
        }

        // The flag is set before initialize is called, so a call that arrives while initialization
        // is still running already takes the early path.
        GoogleMobileAdsConsentManager.getInstance(ReaderApplication.getInstance()).setIsMobileAdsInitializeCalled(true);
        MobileAds.initialize(this, listener);
    }

    private void initNewUserList() {
        // When the new-user tasks are finished, the section is hidden and no adapter is created.
        // newUserAdapter then stays null, so showNewUserGifts must not run in that case;
        // loadNewUserTasksIfNeeded prevents it.
        if (newUserFinished) {
            llNewComer.setVisibility(View.GONE);
        } else {
            llNewComer.setVisibility(View.VISIBLE);
        }
        if (newUserFinished) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcNew.setLayoutManager(layoutManager);

        newUserAdapter = new WealAdapter(mContext, newUserTasks, new TaskClickListener(AsEventEnums.NewUserTask));
        rcNew.setAdapter(newUserAdapter);
    }

    /**
     * Sends logged-out users to login. Otherwise it shows the dialog and asks the presenter for
     * the check-in index.
     */
    private void onCheckInClicked(View v) {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(this);
        } else {
            // The dialog is dismissed by showTaskReward, showCheckIn or onError.
            loadingDialog.show();
            presenter.loadCheckInIndex();
        }
    }

    /**
     * Marks every daily task with code 1006 as claimable (state 2), locally only, and sets
     * GET_CONIS to true. showTaskReward sets GET_CONIS back to false when a 1006 reward arrives.
     * dailyAdapter must already exist, which initViews ensures.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshCompletedTasks() {
        for (WealBean product : dailyTasks) {
            if (product.getCode() == 1006) {
                product.setCompleteStateCode(2);
            }
        }
        AppSettings.getInstance().putBoolean("GET_CONIS", true);
        dailyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFinished() {

    }

    /**
     * Only NETWORK_ERROR switches to the error state with the retry button. Other codes go to
     * BaseActivity.handleError, and the progress view is hidden in both cases.
     */
    @Override
    public void onError(int errorCode) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        llProgress.setVisibility(View.GONE);
        if (errorCode == ApiCodes.NETWORK_ERROR) {
            showState(1);
        } else {
            BaseActivity.handleError(mContext, errorCode);
        }
    }

    /**
     * The first consent path initializes ads only for later use, so this completion callback does
     * nothing.
     */
    private static void onAdsInitialized(InitializationStatus status) {
    }

    /**
     * The consent callback can arrive after the screen has been left, hence the lifecycle check.
     * An error is only logged, and initialization still proceeds whenever canRequestAds is true.
     */
    private void onConsentResult(FormError consentError) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (consentError != null) {
            Logger.d(String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }
        if (GoogleMobileAdsConsentManager.getInstance(ReaderApplication.getInstance()).canRequestAds()) {
            initMobileAds(status -> onAdsInitialized(status));
        }
    }

    /**
     * Reached only from the retry path. It dismisses the consent dialog and then shows the reward
     * ad.
     */
    private void onAdsInitComplete(InitializationStatus initStat) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        DialogUtils.dismissDialog(loadingDialogV2);
        showRewardAd();
    }

    /**
     * After an error it dismisses the dialog and shows a toast but does not return. If
     * canRequestAds is still true, it goes on to initialize and show the ad.
     */
    private void onConsentResultRetry(FormError consentError) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (consentError != null) {
            Logger.d(String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
            DialogUtils.dismissDialog(loadingDialogV2);
            ToastUtil.show(getString(R.string.something_went_wrong_please_try_again_later));
        }
        if (GoogleMobileAdsConsentManager.getInstance(ReaderApplication.getInstance()).canRequestAds()) {
            initMobileAds(status -> onAdsInitComplete(status));
        } else {
            DialogUtils.dismissDialog(loadingDialogV2);
        }
    }

    /**
     * State 0 is loading, 1 is error, and any other value is content. INVISIBLE keeps each hidden
     * section's layout space, while GONE frees it.
     */
    private void showState(int state) {
        if (state == 0) {
            llProgress.setVisibility(View.VISIBLE);
            rlErrorView.setVisibility(View.GONE);
            llTaskContent.setVisibility(View.INVISIBLE);
            rlCheckInContent.setVisibility(View.INVISIBLE);
            tvCheckIn.setVisibility(View.INVISIBLE);
        } else if (1 == state) {
            // 显示详情加载失败提示
            llProgress.setVisibility(View.GONE);
            rlErrorView.setVisibility(View.VISIBLE);
            llTaskContent.setVisibility(View.INVISIBLE);
            rlCheckInContent.setVisibility(View.INVISIBLE);
            tvCheckIn.setVisibility(View.INVISIBLE);
        } else {
            llProgress.setVisibility(View.GONE);
            rlErrorView.setVisibility(View.GONE);
            llTaskContent.setVisibility(View.VISIBLE);
            rlCheckInContent.setVisibility(View.VISIBLE);
            tvCheckIn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guards every new-user request so showNewUserGifts is never reached while newUserAdapter is
     * null.
     */
    private void loadNewUserTasksIfNeeded() {
        if (!newUserFinished) {
            presenter.loadNewUserGift();
        }
    }

    /**
     * hasReward starts true if any daily task is claimable (state 2), and checkTodayState also
     * turns it true when today is unchecked. The flag is stored under a key prefixed with today's
     * key, and yesterday's key is removed, so stale days do not pile up. checkTodayState also sets
     * continueCheckDays, todayChecked and the progress bar as a side effect.
     */
    private void updateNoticeState(GiftCenterBean bean) {
        boolean hasReward = false;
        for (WealBean taskBean : bean.getDailyGiftList()) {
            if (taskBean.getCompleteStateCode() == 2) {
                hasReward = true;
                break;
            }
        }

        boolean state = checkTodayState(bean.getDailyCheckList(), hasReward);
        AppSettings.getInstance().putBoolean
                (String.format("%s_%s", DateKeys.getTodayKey(), "TODAY_HAVE_COLLECT_GIFTS"), state);
        AppSettings.getInstance().remove(String.format("%s_%s", DateKeys.getYesterdayKey(), "TODAY_HAVE_COLLECT_GIFTS"));

        LiveEventBus.get("TAG_UPDATE_WEAL_NOTICE").post(null);
    }

    /**
     * Keeps one pending-coin counter per day in KeyValueStore. Example: today holds 2 and coins is
     * 1, so 3 is stored. Yesterday's entry is removed only when it is nonzero, and older days are
     * not touched here.
     */
    public static void addPendingCoins(int coins) {
        String todayKey = DateKeys.getTodayKey();
        String yesterdayKey = DateKeys.getYesterdayKey();

        int yesterdayRewardCoins = KeyValueStore.getInstance().getAdsInt(yesterdayKey + "", 0);
        if (yesterdayRewardCoins != 0) {
            KeyValueStore.getInstance().removeAdsValue(yesterdayKey + "");
        }

        int todayRewardCoins = KeyValueStore.getInstance().getAdsInt(todayKey + "", 0) + coins;
        KeyValueStore.getInstance().putAdsInt(todayKey, todayRewardCoins);
    }

    /**
     * Reads todayChecked, so it must run after checkTodayState. presentValid only picks the label
     * while today is unchecked.
     */
    private void updateCheckInButton(boolean presentValid) {
        if (todayChecked) {
            tvCheckIn.setText(getResources().getString(R.string.weal_sign_in_already));
            tvCheckIn.setEnabled(false);
        } else {
            tvCheckIn.setEnabled(true);
            if (presentValid) {
                tvCheckIn.setText(getResources().getString(R.string.weal_sign_in_can_get_one));
            } else {
                tvCheckIn.setText(getResources().getString(R.string.sign_in_today));
            }
        }
    }

    /**
     * A count of 0 or 1 uses the single-day string, and 5 uses the x-days string with 5 filled in.
     */
    private void updateContinueDays() {
        tvContinueCheckDays.setText(
                getString(continueCheckDays <= 1 ? R.string.weal_sign_in_again_one : R.string.weal_sign_in_again_x_days
                        , continueCheckDays));
    }

    private void updateUserGifts(int couponBalance) {
        tvUserGifts.setText(String.format(Locale.getDefault(),
                "%s %d", getString(R.string.balance), couponBalance));
    }


    /**
     * Chooses the icon by amount: below 20 is bronze, 20 to 34 titanium, and 35 or more gold. For
     * example, 25 shows the titanium icon with "+25".
     */
    private void showRewardToast(int i) {
        View inflate = getLayoutInflater().inflate(R.layout.toast_view_task_reward, null);

        TextView tvCoins = inflate.findViewById(R.id.tv_coins);
        ImageView ivPhoto = inflate.findViewById(R.id.iv_photo);

        if (i < 20) {
            ivPhoto.setImageResource(R.drawable.reward_bronze);
        } else if (i < 35) {
            ivPhoto.setImageResource(R.drawable.reward_titanium);
        } else {
            ivPhoto.setImageResource(R.drawable.reward_gold);
        }
        tvCoins.setText(String.format(Locale.getDefault(), "+%d", i));

        ToastUtil.showView(inflate, Toast.LENGTH_SHORT);
    }

    /**
     * The lists and adapters are created before any presenter callback can refill them. The screen
     * stays in the loading state until showGiftCenter or onError changes it.
     */
    @Override
    public void initViews() {
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        int ptop = ScreenUtil.getStatusBarHeight(this);
        toolbar.setPadding(0, ptop, 0, 0);

        initCheckInList();
        initNewUserList();
        initDailyList();

        tvCheckIn.setOnClickListener(this::onCheckInClicked);

        ivBack.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });

        // Shows the cached balance until onDailyCheckResult writes a fresh one.
        updateUserGifts(AppSettings.getInstance().getInt("bid_beans", 0));

        loadingDialog = new LoadingProgressDialog(this);
        loadingDialogV2 = new LoadingProgressDialogV2(this);

        // Consent is requested on every screen start. The ad SDK itself is initialized at most
        // once, through initMobileAds.
        requestConsent();

        homeRetry.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showState(0);
                presenter.loadGiftCenter();

                loadNewUserTasksIfNeeded();
            }
        });

        showState(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weal;
    }

    /**
     * The order matters here. updateNoticeState runs checkTodayState, which sets todayChecked and
     * continueCheckDays, and only then do updateCheckInButton and updateContinueDays read them.
     */
    @Override
    public void showGiftCenter(GiftCenterBean bean) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        showState(2);
        rewardAdInterval = bean.getRewardAdInterval();
        // Daily tasks are rebuilt by the presenter from the raw list, while the check-in entries
        // are copied as they are.
        List<WealBean> taskBeans = presenter.buildWealList(bean.getDailyGiftList(), this);
        dailyTasks.clear();
        dailyTasks.addAll(taskBeans);
        dailyAdapter.notifyDataSetChanged();

        checkInDays.clear();
        checkInDays.addAll(bean.getDailyCheckList());
        checkInAdapter.notifyDataSetChanged();

        updateNoticeState(bean);

        updateCheckInButton(bean.isPresentValid());
        updateContinueDays();
    }

    private void initDailyList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDaily.setLayoutManager(layoutManager);

        dailyAdapter = new WealAdapter(mContext, dailyTasks, new TaskClickListener(AsEventEnums.EeveryDayTask));
        rvDaily.setAdapter(dailyAdapter);
    }

    /**
     * newUserFinished must be set here before initNewUserList reads it. Otherwise it would still
     * be false and the new-user section would be built.
     */
    @Override
    public void initData() {
        presenter.attachView(this);
        AdController.getInstance().init(this, false);
        newUserFinished = AppSettings.getInstance().getBoolean("NEW_USER_FINISH_WEAL_TASK", false);
    }

    @Override
    public void onAfterViewsReady() {

    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * Dismisses both dialogs so no window outlives the activity, and detaches the presenter before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        AdController.getInstance().unregister(this);
        DialogUtils.dismissDialog(loadingDialog);
        DialogUtils.dismissDialog(loadingDialogV2);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Reloading on every resume refreshes balances and task states after returning from login,
     * purchase, search or other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadGiftCenter();

        loadNewUserTasksIfNeeded();
    }


    /**
     * After a claim it reloads both lists so the claimed task shows its new state. A 1006 reward
     * clears the GET_CONIS flag that refreshCompletedTasks set.
     */
    @Override
    public void showTaskReward(DailyCheckBean dailyCheckBean) {
        presenter.loadGiftCenter();
        if (!newUserFinished) {
            presenter.loadNewUserGift();
        }

        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

        int giftCode = dailyCheckBean.getGiftCode();
        if (giftCode == 1006) {
            AppSettings.getInstance().putBoolean("GET_CONIS", false);
        }
        onDailyCheckResult(dailyCheckBean);
    }

    @Override
    public void showCheckIn(DailyCheckBean dailyCheckBean) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        presenter.loadGiftCenter();
        onDailyCheckResult(dailyCheckBean);
    }

    /**
     * Persists the new balances and VIP flag, posts a balance-update event, refreshes the label
     * and shows a toast for the amount added.
     */
    private void onDailyCheckResult(DailyCheckBean dailyCheckBean) {
        AppSettings.getInstance().putInt("bid_beans", dailyCheckBean.getCouponBalance());
        AppSettings.getInstance().putInt("bid_balance", dailyCheckBean.getBidBalance());
        AppSettings.getInstance().putBoolean("isPremium", dailyCheckBean.isVip());
        LiveEventBus.get("TAG_UPDATE_BALANCE").post("");

        updateUserGifts(dailyCheckBean.getCouponBalance());

        showRewardToast(dailyCheckBean.getAddCount());
    }

    /**
     * The anonymous AdEventListener in showRewardAd uses these static helpers to read the dialog
     * and set the failure flag.
     */
    static LoadingProgressDialog getLoadingDialog(WealActivity weal) {
        return weal.loadingDialog;
    }

    static void setRewardAdFailed(WealActivity weal, boolean load) {
        weal.rewardAdFailed = load;
    }

    /**
     * Shows an ad when AdController allows it for this interval, or when the previous attempt
     * failed. Otherwise it tells the user the wait in interval / 60 units.
     */
    public void showRewardAd() {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (AdController.getInstance().canShow(AdSpaceList.WEAL, rewardAdInterval) || rewardAdFailed) {
            DialogUtils.showDialog(loadingDialog);
            AdController.getInstance().showAd(this,
                    this, AdSpaceList.WEAL, new AdEventListener() {
                        @Override
                        public void onAdLoaded(AdManager adManager) {
                            // The dialog is dismissed before show so it does not cover the ad.
                            DialogUtils.dismissDialog(getLoadingDialog(WealActivity.this));
                            adManager.show();
                        }


                        @Override
                        public void onAdShown(AdManager adManager) {
                            setRewardAdFailed(WealActivity.this, false);

                            // Each shown ad adds one coin to today's pending counter and makes the
                            // 1006 task claimable.
                            addPendingCoins(1);

                            refreshCompletedTasks();
                        }

                        @Override
                        public void onAdDisplayed() {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdFailed(int errorCode, AdManager adManager) {
                            // This lets the next tap retry at once, without waiting out the
                            // interval.
                            setRewardAdFailed(WealActivity.this, true);
                            DialogUtils.dismissDialog(getLoadingDialog(WealActivity.this));
                            ToastUtil.show(getString(R.string.weal_reward_ad_failed));
                        }

                        @Override
                        public void onAdDismissed() {

                        }
                    });
        } else {
            int time = rewardAdInterval / 60;
            String tip = String.format(getResources().getString(R.string.weal_task_reward_ad_toast), time);
            ToastUtil.show(tip);
        }
    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void showNewUserGifts(List<WealBean> wealBeans) {
        newUserTasks.clear();
        newUserTasks.addAll(wealBeans);
        newUserAdapter.notifyDataSetChanged();
    }
}
