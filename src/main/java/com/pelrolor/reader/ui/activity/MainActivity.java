/*
 * Hosts the four-page home screen: a pager of shelf, store, ranking and profile fragments driven
 * by a bottom navigation bar. It is also the entry point for outside book links. Links arrive by
 * several paths: launch extras, a target_url extra, deferred app-link data, and clipboard text
 * starting with moonreader:. They converge on the APPLINK_BOOKID setting, which
 * openBookFromAppLink hands to the injected presenter; a book result delivered to showDeepLinkBook
 * is saved to the shelf and shown in a dialog. LiveEventBus observers registered in initViews let
 * other screens trigger tab changes, login, feedback, token upload and the update prompt.
 * Lifecycle methods start and stop billing, ads, push-token upload and periodic work.
 */
package com.pelrolor.reader.ui.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;

import app.billing.BillingManager;
import app.billing.CollectionManager;
import app.billing.CollectionManager2;
import app.billing.ReadStatistics;
import app.billing.SearchHistory;
import app.billing.UserManager;

import app.reader.presenter.AppLinkPresenter;
import app.reader.presenter.ShelfPresenter;

import butterknife.BindView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.applinks.AppLinkData;
import com.firebase.ui.auth.AuthUI;
import com.google.android.ads.GoogleMobileAdsConsentManager;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.ads.AdController;
import com.pelrolor.reader.ads.AdsConfigManager;
import com.pelrolor.reader.ads.RemoteConfigManager;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.applink.DPBookBean;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.module.GPEventManger;
import com.pelrolor.reader.ui.home.AppLinkDialogFragment;
import com.pelrolor.reader.ui.home.BookShelfFragment;
import com.pelrolor.reader.ui.home.BookStoreParentFragment;
import com.pelrolor.reader.ui.profile.MineFragment;
import com.pelrolor.reader.ui.ranking.RankingFragment;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.view.NoScrollViewPager;

import ui.view.DeepLinkView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import app.util2.AppSettings;
import app.util2.EventTracker;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.ToastUtil;

import com.pelrolor.reader.AppConstants;

/**
 * @description 首页activity
 */
public class MainActivity extends BaseActivity implements DeepLinkView {
    /**
     * Full class name including the package, used as the log tag for push-token messages.
     */
    public static final String TAG = MainActivity.class.getName();

    /**
     * The three view fields are filled by MainActivity_ViewBinding and set back to null by its
     * unbind, so they are usable only between those two points.
     */
    @BindView(R.id.nav_view)
    BottomNavigationView navView;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.rl_progressbar)
    RelativeLayout rl_progressbar;

    /**
     * 双击返回键关闭APP
     */
    private long waitTime = 0;

    /**
     * 剪切板检查是否已经调度
     */
    private static boolean isFirstActivity = false;

    /**
     * Handles app-link lookups, feedback, default search words and push-token upload; it receives
     * this activity as its view in initViews and is detached in onDestroy.
     */
    @Inject
    AppLinkPresenter presenter;
    /**
     * Used only to mirror an app-link book onto the server shelf in saveRecommendBook.
     */
    @Inject
    ShelfPresenter shelfPresenter;

    /**
     * Built in initFragments and attached in initViews, so initFragments must run first or the
     * pager receives a null adapter.
     */
    private FragmentPagerAdapter viewPagerFragmentPagerAdapter;
    private List<Fragment> fragments;

    /**
     * 触摸事件监听器接口
     */
    public interface TouchEventListener {
        /**
         * 触摸事件回调
         * @param event MotionEvent对象，包含触摸事件的详细信息
         */
        void onTouchEvent(MotionEvent event);
    }
    
    // 存储所有注册的触摸监听器
    private final List<TouchEventListener> touchListeners = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Builds the subcomponent on top of the shared AppComponent and fills the @Inject fields
        // presenter and shelfPresenter; both stay null until this runs.
        DaggerAppComponent2.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initFragments() {
        // The order of this list fixes the tab indexes used by selectTab and the bottom bar: 0
        // shelf, 1 store, 2 ranking, 3 profile.
        fragments = new ArrayList<>();
        fragments.add(new BookShelfFragment());
        fragments.add(new BookStoreParentFragment());
        fragments.add(new RankingFragment());
        fragments.add(new MineFragment());
        // getItem hands back the prebuilt instances from the list instead of constructing
        // fragments, so each tab is backed by the object created here.
        viewPagerFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // Launch extras are routed only after the pages exist; later intents delivered to a
        // running instance go through onNewIntent instead.
        routeFromIntent(getIntent());
    }

    @Override
    public void initViews() {
        // Attaching first lets presenter callbacks such as showDeepLinkBook, onRequestFinished and
        // onError reach this view.
        presenter.attachView(this);
        AdController.getInstance().init(this,false);
        // With four pages, the offscreen limit of 3 set next keeps every fragment's view alive
        // whichever tab is current.
        mViewPager.setAdapter(viewPagerFragmentPagerAdapter);
        // Set the number of pages that should be retained to either side of
        // the current page in the view hierarchy in an idle state.
        mViewPager.setOffscreenPageLimit(3);
        // 底部菜单栏
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each menu item maps to the fragment at the same index. Returning false stops the
                // bar from marking the item itself; onPageSelected checks it once the pager has
                // moved.
                switch (item.getItemId()) {
                    case R.id.navigation_bookshelf://书架
                        selectTab(0);
                        break;
                    case R.id.navigation_bookstore://书库
                        selectTab(1);
                        break;
                    case R.id.navigation_new_book://排行榜
                        selectTab(2);
                        break;
                    case R.id.navigation_mine://我的
                        selectTab(3);
                        //tab 切换刷新
                        LiveEventBus.get("TAG_UPDATE_LOGIN_STATUS").post("");
                        break;

                }
                return false;
            }
        });
        //更新底部导航栏状态
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes menu item order matches fragment order; this also keeps the bar in step
                // when selectTab changes the page from code.
                navView.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A null tint list keeps the icons' own colours instead of the default selected and
        // unselected tint.
        navView.setItemIconTintList(null);
        // The screen opens on the store tab, index 1, rather than the shelf.
        selectTab(1);

        // 跳转到书城
        LiveEventBus.get("TAG_UPDATE_HOME_GO_TO_BOOK_STORE", String.class)
                .observe(this, this::goToBookStore);
        //意见反馈
        LiveEventBus.get("TAG_UPDATE_FEED_BACK", String.class)
                .observe(this,  this::sendFeedback);
        //打开登录页
        LiveEventBus.get("TAG_POST_LOGIN", String.class)
                .observe(this,  this::openLogin);
        //登录后重新获取通知token
        LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN", String.class)
                .observe(this, this::onBalanceRefresh);
        //注册通知token
        LiveEventBus.get("TAG_RIGISTER_MESSAGE_TOKEN")
                .observe(this, this::onTokenRegister);
        //库存书籍点击跳转
        LiveEventBus.get("EVENT_DP_SUCCESS")
                .observe(this, this::onDpSuccess);
        //无登陆操作
        LiveEventBus.get("EVENT_NEED_LOGIN")
                .observe(this, this::onNeedLogin);
        // 需要更新
        LiveEventBus.get("EVENT_NEED_UPDATE")
                .observe(this, this::onNeedUpdate);
        // 在收藏列表的向下刷新动作
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH")
                .observe(this, this::refreshBookshelf);
        // web配置更新消息
        LiveEventBus.get("EVENT_WEB_UPDATE")
                .observe(this, this::onWebUpdate);
        // 注册通知token
        LiveEventBus.get("EVENT_MESSAGE_REGISTER_TOKEN")
                .observe(this, this::onMessageTokenRegister);

        // The entry counter is written only while the new value is below 10, so it stops at 9: a
        // stored 8 becomes 9, while a stored 9 gives 10 and is not written back.
        int appEnterCount = AppSettings.getInstance().getInt("ENTER_APP_COUNT") + 1;
        // 进入次数上限为10
        int quotient = 10;
        if (appEnterCount < quotient) {
            AppSettings.getInstance().putInt("ENTER_APP_COUNT", appEnterCount);
        }
        // The token is fetched on every creation; onPushTokenFetched saves it and uploads it
        // together with the search history text.
        fetchPushToken();

        handleDeferredLink();
        BillingManager.getInstance().startConnection();
        // Default search words load here only when KEY_REMOTE_CONFIG_PENDING is stored as false;
        // an absent key counts as pending, so nothing loads until that flag has been cleared.
        RemoteConfigManager.getInstance().fetchRemoteConfig(this, false);
        //添加默认搜索词
        if (!AppSettings.getInstance().getBoolean(AppConstants.KEY_REMOTE_CONFIG_PENDING,true))
            presenter.loadSearchBooks();
    }

    @Override
    public void onAfterViewsReady() {

    }
    /******************************************* observe **********************************************/

    private void onMessageTokenRegister(Object data) {
        // 获取通知token
        String token = AppSettings.getInstance().getString("FIREBASE_MESSAGE_TOKEN");
        //注册token
        presenter.uploadPushToken(token, SearchHistory.getInstance().getSearchHistoryText());
    }

    /**
     * 收到web发来配置更新命令
     * @param data
     */
    private void onWebUpdate(Object data) {
        //查看剪切板
        scheduleClipboardCheck();
    }

    /**
     * 刷新书架
     * @param data
     */
    private void refreshBookshelf(Object data) {
        //刷新 search hint
        presenter.loadSearchBooks();
    }

    /**
     * 需要更新
     * @param data
     */
    private void onNeedUpdate(Object data) {
        showUpdateDialog();
    }

    /**
     * 登录
     * @param data
     */
    private void onNeedLogin(Object data) {
        // Signs the current user out first; only a successful sign-out makes onSignInComplete
        // refresh login state and open the login screen.
        Task<Void> task = AuthUI.getInstance()
                .signOut(this);
        task.addOnCompleteListener(this::onSignInComplete);
    }

    /**
     * 库存校验成功
     * @param s
     */
    private void onDpSuccess(Object s) {
        //刷新 search hint
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
        // Reopens the book stored in APPLINK_BOOKID, if any, after asking the home screen to
        // refresh its search hint.
        openBookFromAppLink();
    }

    private void onTokenRegister(Object data) {
        // 获取通知token
        String token = AppSettings.getInstance().getString("FIREBASE_MESSAGE_TOKEN");
        //注册token
        presenter.uploadPushToken(token, SearchHistory.getInstance().getSearchHistoryText());
    }

    /**
     * 登录后重新获取通知token
     */
    private void onBalanceRefresh(String unused) {
        fetchPushToken();
    }

    private void openLogin(String unused) {
        LoginActivity.start(this);
    }

    /**
     * 意见反馈
     * @param message
     */
    private void sendFeedback(String message) {
        // The event payload itself is the feedback text and goes to the presenter unchanged.
        presenter.sendFeedback(message);
    }

    /**
     * 跳转到书城
     */
    private void goToBookStore(String unused){
        selectTab(1);
    }

    /**
     * 延迟检查剪切板
     */
    private void scheduleClipboardCheck() {
        try {
            // Static, so the flag lasts for the whole process: once a check has been scheduled,
            // onResume in this or any later MainActivity no longer posts EVENT_WEB_UPDATE.
            isFirstActivity = true;
            // A Handler built with no argument uses this thread's looper, so checkClipboardLink
            // runs there 500 ms later.
            new Handler().postDelayed(this::checkClipboardLink, 500);
        } catch (Throwable t) {
            // A failure while scheduling is only logged, so the clipboard check is skipped rather
            // than crashing the observer.
            Logger.error(t.toString());
        }
    }

    /**
     * 清除剪切板内容
     */
    public static void clearClipboard(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // API 28 and later can clear the clip directly; older versions have no clear call, so
            // an empty plain-text clip replaces the current one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    clipboardManager.clearPrimaryClip();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
        }
        Logger.debug("web2native","清除剪切板内容!");
    }

    /**
     * 读取剪切板文本，没有内容时返回空字符串
     */
    public static String readClipboardText(Context context) {
        // Only the first item of the primary clip is read. A missing clip, zero items or non-text
        // content all yield the empty string, so this never returns null.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String text = item.getText().toString();
                    Logger.debug("web2native","获取剪切板内容: " + text);
                    return text;
                }
            }
        }
        Logger.debug("web2native","获取剪切板内容: ");
        return "";
    }

    /**
     * 剪切板启动相应页面
     */
    private void checkClipboardLink() {
        Logger.debug("web2native","开始获取剪切板内容");
        String text = readClipboardText(mContext);
        //路径判断
        if (text.startsWith("moonreader:")) {
            Logger.debug("web2native","剪切板内容符合处理条件");
            Uri uri = Uri.parse(text);
            String bookid = uri.getQueryParameter("bookid");
            String type = uri.getQueryParameter("type");
            String traceid = uri.getQueryParameter("traceid");
            boolean isShowDP = traceid != null;
            // Clipboard links are ignored unless the ads config reports the special version, and
            // in that case the clipboard is left as it was.
            if (!AdsConfigManager.getInstance().isSpecialVersion()) {
                return;
            }
            //启动data platform
            if (isShowDP) {
                // Without a traceid nothing is stored and the clipboard keeps its text. With one,
                // the clipboard is cleared below even when bookid or type is missing.
                AppSettings.getInstance().putString("WEB2NATIVE_TRACEID", traceid);
                if (bookid != null && type != null) {
                    AppSettings.getInstance().putString("APPLINK_BOOKID", bookid);
                    EventTracker.logEvent(AsEventEnums.Web2NativeShowSuccess);
                    //处理页面跳转
                    if (type.equalsIgnoreCase("book")) {
                        openBookFromAppLink();
                    }
                }
                //清除剪切板内容
                clearClipboard(mContext);
            }
        }
    }

    /**
     * 登录操作完成回调
     */
    private void onSignInComplete(@NonNull Task<Void> task) {
        // A failed sign-out leaves login state and the screen unchanged.
        if (task.isSuccessful()) {
            refreshLoginState();
            ToastUtil.show(this.getString(R.string.login_in));
            LoginActivity.start(this);
        }
    }

    /**
     * defer link
     * 延迟深度链接和延迟应用内事件使广告服务能够在应用运行之前将其广告与转化和归因建立联系。
     */
    public void handleDeferredLink() {
        // An explicit target_url extra is handled at once, and the deferred lookup below still
        // runs, so one launch can process two links.
        Uri targetUrl = getIntent().getParcelableExtra("target_url");
        if (targetUrl != null) {
            handleAppLinkUri(targetUrl);
        }
        // 调用 AppLinkData.fetchDeferredAppLinkData() 延迟检索深度链接
        AppLinkData.fetchDeferredAppLinkData(this,
                appLinkData -> {
                    // A callback with no data, or with data but no target URI, is logged as a user
                    // who did not arrive through an app link.
                    if (appLinkData != null && appLinkData.getTargetUri() != null) {
                        handleAppLinkUri(appLinkData.getTargetUri());
                        return;
                    }

                    EventTracker.logEvent(AsEventEnums.UserNoneAppLink);
                });
    }

    /**
     * 展示升级dialog
     */
    private void showUpdateDialog() {
        //展示更新dialog
        if (AdsConfigManager.getInstance().hasCurrentVersionUpdate()) {
            // The dialog is built inside runOnUiThread so the event may come from any thread; the
            // update check itself runs on the caller's thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message = AdsConfigManager.getInstance().getLatestUpdateTitle();
                    // A null or empty remote title falls back to the bundled update message.
                    if (message==null || message.length()==0) {
                        message = getResources().getString(R.string.update_app_message);
                    }
                    // OK opens the store listing; Cancel has an empty handler and only dismisses
                    // the dialog.
                    AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(getResources().getString(R.string.update_app))
                    .setMessage(message)
                    .setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {
                        openAppStore();
                    }).setNegativeButton(getResources().getString(R.string.cancel), (dialog1, which) -> {
                    }).create();
                    dialog.show();
                }
            });
        }
    }

    private void routeFromIntent(Intent intent) {
        // Intents with no extras, or whose type extra is not one of the values below, start
        // nothing.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Intent detailIntent = new Intent();
        String actionName = bundle.getString("type");
        // recharge, account and systemMessage need a signed-in user and otherwise open the login
        // screen. book, web and list open directly with values copied from the extras, which are
        // null when absent.
        boolean isBookType = TextUtils.equals("book", actionName);
        if (isBookType) { //{"type":"book", "bookId":"11111"}
            detailIntent.setClass(MainActivity.this, BookDetailActivity.class);
            detailIntent.putExtra(BookDetailActivity.EXTRA_BOOK_ID, bundle.getString("bookId"));
        } else if (TextUtils.equals("web", actionName)) {
            detailIntent.setClass(MainActivity.this, ALWebViewActivity.class);
            detailIntent.putExtra("url", bundle.getString("url"));
            detailIntent.putExtra("title", bundle.getString("title"));
        } else if (TextUtils.equals("recharge", actionName)){
            if (UserManager.getInstance().isLogin()) {
                detailIntent.setClass(MainActivity.this, IAPActivity.class);
            } else {
                detailIntent.setClass(MainActivity.this, LoginActivity.class);
            }
        } else if (TextUtils.equals("account", actionName)) { //{"type":"account"}
            if (UserManager.getInstance().isLogin()) {
                detailIntent.setClass(MainActivity.this, MyAccountActivity.class);
            } else {
                detailIntent.setClass(MainActivity.this, LoginActivity.class);
            }
        } else if (TextUtils.equals("list", actionName)) { //{"type":"list", "title":"标题", "code":"1-2-3-4"}
            detailIntent.setClass(MainActivity.this, NormalListActivity.class);
            detailIntent.putExtra("title", bundle.getString("title"));
            detailIntent.putExtra("code", bundle.getString("code"));
        } else if (TextUtils.equals("systemMessage", actionName)) {
            if (UserManager.getInstance().isLogin()) {
                detailIntent.setClass(MainActivity.this, ALMessageCenterActivity.class);
            } else {
                detailIntent.setClass(MainActivity.this, LoginActivity.class);
            }
        } else {
            return;
        }

        startActivity(detailIntent);
    }

    /**
     * 根据link,显示相应内容
     * @param uri
     */
    private void handleAppLinkUri(Uri uri) {
        //url地址上报
        EventTracker.logEvent(AsEventEnums.UserFromAppLink);
        try {
            Logger.debug("AppLinkTest", uri.toString() + ".......");
            // The whole query string is converted to JSON and stored as APPLINK_JSON unless the
            // result is empty; this happens even when the link lacks bookid or type.
            String appLinkJson = JsonUtils.queryToJson(uri.getQuery());
            if (!TextUtils.isEmpty(appLinkJson)) {
                AppSettings.getInstance().putString("APPLINK_JSON", appLinkJson);
            }
            //跳转
            String bookid = uri.getQueryParameter("bookid");
            String type = uri.getQueryParameter("type");
            // Both bookid and type must be non-empty. Then the id is stored and success is logged;
            // otherwise a failure event carrying the full URI is logged.
            if (!TextUtils.isEmpty(bookid) && !TextUtils.isEmpty(type)) {
                AppSettings.getInstance().putString("APPLINK_BOOKID", bookid);
                //刷新 search hint
                LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
                EventTracker.logEvent(AsEventEnums.AppLinkSucc);
                //处理页面跳转
                if (type.equalsIgnoreCase("book")) {
                    openBookFromAppLink();
                }
            } else {
                EventTracker.logEventWithParam(AsEventEnums.AppLinkFail, "book", uri.toString());
            }
        } catch (Throwable t) {
            // Any exception from parsing or storing is caught and logged, so a malformed link
            // never propagates to the caller.
            Logger.error(t.toString());
        }
    }

    /**
     * facebook 页面显示相应书籍内容
     */
    public void openBookFromAppLink() {
        // Reads the id left by a clipboard link, an app link or an earlier event. It is not
        // cleared here, so each call reloads the same book.
        String bookId = AppSettings.getInstance().optString("APPLINK_BOOKID", null);
        if (bookId != null) {
            presenter.loadAppLinkBook(bookId);
        }
    }

    public void openAppStore() {
        try {
            // When no installed app handles the market: scheme, startActivity throws and the catch
            // below only prints the trace.
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDeepLinkBook(NetworkResult<DPBookBean> result) {
        // A null result or null data is dropped silently; the loading state is cleared separately
        // through onRequestFinished or onError.
        if (result == null || result.getData() == null) {
            return;
        }

        DPBookBean bean = result.getData();
        // Converts the lookup result into the shelf's book type. updated is the current time in
        // milliseconds as text, lastReadChapter shows the collection label, and isJoinCollection
        // marks it as already shelved.
        Reco$RecommendBooks book = new Reco$RecommendBooks();
        book.title = bean.getBookTitle();
        book._id = bean.getBookId() + "";
        book.cover = bean.getBookCover();
        book.bookCompleteState = bean.getBookCompleteState();
        book.updated = System.currentTimeMillis() + "";
        book.isJoinCollection = true;
        book.lastReadChapter = getResources().getString(R.string.collection);
        book.shortIntro = bean.getBookDesc();

        // 向主页发出搜索信息
        AppSettings.getInstance().putString("APPLINK_SEARCH_HINT", book.title);
        // The title is both stored and posted, so the home screen can take the search hint from
        // the setting later or from the event now.
        LiveEventBus.get("APPLINKE_UPDATE_SEARCH_HINT", String.class).post(book.title);

        final AppLinkDialogFragment dialog = new AppLinkDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("applinkBook", book);

        // The dialog appears 500 ms later, but the book is saved right away, so the shelf already
        // holds it when the dialog shows.
        new Handler().postDelayed(() -> showAppLinkDialog(dialog, args), 500);
        saveRecommendBook(book);
    }

    @Override
    public void onRequestFinished() {
        hideLoading();
    }

    @Override
    public void onError(int status) {
        // Loading is hidden on both completion and error; on error the status is passed to the
        // base handler afterwards.
        hideLoading();
        handleStatus(mContext,status);
    }

    /**
     * 展示弹窗
     * @param dialog
     * @param args
     */
    private void showAppLinkDialog(AppLinkDialogFragment dialog, Bundle args) {
        try {
            dialog.setArguments(args);
            // show throws IllegalStateException if the activity's state has already been saved,
            // for example after going to the background during the 500 ms delay; the exception is
            // only printed.
            dialog.show(getSupportFragmentManager(), "AppLinkDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /******************************************** data logic ****************************************/
    /**
     * 保存书籍到书架并通知刷新
     */
    private void saveRecommendBook(Reco$RecommendBooks book) {
        if (book != null) {
            // chaptersCount takes the value of newChaptersCount before the book is written to both
            // local collection stores.
            book.chaptersCount = book.newChaptersCount;
            CollectionManager.getInstance().addToCollection(book);
            CollectionManager2.getInstance().addBook(book);
            // The next sync replaces the local shelf with the server's, so a signed-in user's book
            // goes to the server's shelf too (addBooksToShelf adds it there).
            shelfPresenter.addBooksToShelf(book._id);
            // Shelf screens are told to reload after the local writes and the server request have
            // been started.
            LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
        }
    }

    /**
     * 补充tab选择效果
     */
    public void selectTab(int index) {
        // Valid indexes are 0 to 3, the positions in fragments.
        mViewPager.setCurrentItem(index);
    }

    /**
     * 监听系统back事件
     *
     * @param event
     * @return true, 返回true不会去调系统默认的action_replace
     * false, 返回false会去调系统默认的action_replace
     */

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The first back press only records the time and is consumed; a second press within 2000
        // ms finishes. Presses at 10 000 and 11 500 ms finish; at 10 000 and 12 500 ms the second
        // only resets waitTime. waitTime starts at 0, so a first press never exits.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - waitTime > 2000) {
                waitTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 收集最顶端的activity的触摸事件
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 分发触摸事件给所有注册的监听器
        for (TouchEventListener listener : touchListeners) {
            // Each registered listener sees every event before normal dispatch, whether or not a
            // view later consumes it.
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Teardown undoes what initViews started. Billing is ended, and the presenter is detached
        // so late results no longer reach this view. Periodic work tagged
        // TAG_PERIODIC_WORK_REQUEST is cancelled.
        BillingManager.getInstance().endConnection();

        if (presenter != null) {
            presenter.detachView();
        }

        GPEventManger.getInstance().dispose();
        //定时的通知
        WorkManager.getInstance().cancelAllWorkByTag("TAG_PERIODIC_WORK_REQUEST");
        ReadStatistics.getInstance().release();
        super.onDestroy();
    }

    /**
     * 处理新的跳转intent
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras delivered to the running instance are routed the same way as at launch.
        routeFromIntent(intent);
    }

    /**
     * 剪切板使用
     */
    @Override
    protected void onResume() {
        super.onResume();
        GPEventManger.getInstance().reportSessionStart();
        // Checked on every resume, so a book id saved by a notification opens as soon as the
        // screen returns.
        consumePendingBookNotification();

        //firebase加载完毕重新获取web配置
        if (!isFirstActivity && !AppSettings.getInstance().getBoolean(AppConstants.KEY_REMOTE_CONFIG_PENDING, true)) {
            Logger.debug("web2native","已经获取firebase远程配置，app第一次启动");
            LiveEventBus.get("EVENT_WEB_UPDATE").post("");
        }
    }

    private void consumePendingBookNotification() {
        String pedningBookId = AppSettings.getInstance().optString(AppConstants.KEY_PENDING_BOOK_ID, null);
        if (pedningBookId != null && pedningBookId.length() > 0) {
            // The key is cleared before the book opens, so one notification opens it only once.
            AppSettings.getInstance().putString(AppConstants.KEY_PENDING_BOOK_ID, null);
            //上报
            EventTracker.logEvent(AsEventEnums.MsgNotif);
            //进入content
            BookDetailActivity.start(MainActivity.this, pedningBookId);
        }
    }

    private void initAdsAndConsent() {
        // Prepares ad consent through the application-wide manager and starts Audience Network
        // before the Crashlytics setup and the new-user task update.
        GoogleMobileAdsConsentManager.getInstance(ReaderApplication.getInstance())
                .prepareConsent(this, null);
        AudienceNetworkAds.initialize(this);
        // Posting defers Crashlytics setup to a later pass of this thread's looper instead of
        // running it during creation.
        new Handler().post(() -> {
            configureCrashlytics();
        });

        //新用户专属任务弹窗内容更新
        updateNewUserTask();
    }

    @Override
    public void initStatusBarAndAds() {
        //沉浸式状态栏
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        //初始化广告
        initAdsAndConsent();
    }

    /**
     * 获取通知token
     */
    private void fetchPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onPushTokenFetched);
    }

    // 获取token并保存
    private void onPushTokenFetched(@NonNull Task<String> task) {
        // On failure nothing is stored or uploaded, and the previously saved token stays in place.
        if (!task.isSuccessful()) {
            Logger.debug(TAG, "getInstanceId failed");
            return;
        }

        String token = task.getResult();

        // Saved so onTokenRegister and onMessageTokenRegister can upload the same token later
        // without fetching it again.
        AppSettings.getInstance().putString("FIREBASE_MESSAGE_TOKEN", token);

        //注册token
        presenter.uploadPushToken(token,SearchHistory.getInstance().getSearchHistoryText());

        Logger.debug(TAG, "Token: " + token);
    }

    /**
     * 添加崩溃
     */
    private static void configureCrashlytics() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);

        // The user id is attached to crash reports only for signed-in users.
        if (UserManager.getInstance().isLogin()) {
            crashlytics.setCustomKey("uid", UserManager.getInstance().getUserId());
        }
    }

    @Override
    public void showHomeBooks(List<HomeBook> books) {
        CollectionManager mgr = CollectionManager.getInstance();
        // Clearing before writing replaces the hot list instead of appending to it.
        mgr.clearHotBooks();
        mgr.writeHotBooks(books);
    }

    private void updateNewUserTask() {
        if (!AppSettings.getInstance().getBoolean("NEW_USER_FINISH_WEAL_TASK",false)) {
            long abc =  AppSettings.getInstance().getLong("FRIST_TIME",-1);
            long time = Calendar.getInstance().getTimeInMillis() - abc;
            // 86400000 * 7 is 604 800 000 ms, seven days, which still fits in an int. Once that
            // long has passed since FRIST_TIME, the task is marked finished, and this branch is
            // skipped from then on.
            if (time > 86400000 * 7) {
                AppSettings.getInstance().putBoolean("NEW_USER_FINISH_WEAL_TASK",true);
            }
        }
    }
}
