/*
 * Runs the reading screen for one book: initData reads the book, series and start position from
 * the intent, and initListeners uses that book to build a PageController from the PageView, the
 * dialogs and the chapter list, then loads the chapter table from BookCache or through
 * BookReadPresenter. Presenter results come back through the BookReadView and BatchBuyView
 * callbacks, which decrypt and cache chapter text, update balances, mark chapters paid and tell
 * the controller to open or skip to chapters. The chapter list can be reversed, so isAscending
 * decides how toDisplayIndex maps chapter positions to list rows. Leaving goes through
 * finishWithResult, which saves reading statistics and returns the collection flag, while onStart
 * and onStop pair the brightness observer with reading-time tracking.
 */
package com.pelrolor.reader.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ads.AdsManager;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.BookSeries;
import com.pelrolor.reader.bean.bookdetail.BookTableBean;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.bean.chapter_order.BatchConfigContent;
import com.pelrolor.reader.bean.chapter_order.BatchItemConfigBean;
import com.pelrolor.reader.bean.chapter_order.BatchOrderBean;
import com.pelrolor.reader.bean.chapter_order.ChapterOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterConfigBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;
import com.pelrolor.reader.view.page.BatchChapterDialog;
import com.pelrolor.reader.view.page.ChapterListAdapter;
import com.pelrolor.reader.view.page.PageController;
import com.pelrolor.reader.view.page.PageStyle;
import com.pelrolor.reader.view.page.PageView;
import com.pelrolor.reader.view.page.PayChapterDialog;
import com.pelrolor.reader.view.page.ReadSettingDialog;

import app.billing.BookCache;
import com.pelrolor.reader.manager.ReadSettingManager;
import app.billing.CollectionManager;
import app.billing.ImageLoader;
import com.pelrolor.reader.manager.HistoryManager;
import app.billing.ReadStatistics;
import app.billing.UserManager;
import app.di.AppComponent;
import app.di.DaggerActivityComponent;
import app.reader.presenter.BatchBuyPresenter;
import app.reader.presenter.BookReadPresenter;

import ui.view.BatchBuyView;
import ui.view.BookReadView;

import app.util2.AppSettings;
import app.util2.BrightnessUtil;
import app.util2.DateKeys;
import app.util2.DelayUtil;
import app.util2.EventTracker;
import app.util2.KeyValueStore;
import app.util2.Logger;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import app.util2.ThreadUtil;
import app.util2.ToastUtil;

import config.CryptoKeys;
import text.CharsetHolder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Serves as the view for both presenters; they are attached at the start of initListeners and
 * detached in onDestroy, so their callbacks only reach this screen between those two points.
 */
public class ReadActivity extends BaseActivity implements BookReadView, BatchBuyView {
    private static final String TAG = ReadActivity.class.getName();

    /**
     * The three settings URIs watched by brightnessObserver; onChange compares the changed URI
     * against each of them to choose its reaction.
     */
    private final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private final Uri brightnessAutoAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Filled by injectDependencies through the Dagger activity component before initListeners
     * attaches them.
     */
    @Inject
    BookReadPresenter bookPresenter;
    @Inject
    BatchBuyPresenter batchPresenter;
    @BindView(R.id.rl_series)
    RelativeLayout rl_series;
    @BindView(R.id.tv_book_series)
    TextView tv_book_series;
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_avad_name)
    TextView tvBookAuthorName;
    @BindView(R.id.tv_guide_ok)
    TextView tvGuideOk;
    @BindView(R.id.ll_first_cover_page)
    LinearLayout llFirstCoverPage;
    @BindView(R.id.ll_guide)
    LinearLayout llGuide;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_add_shelf)
    ImageView ivAddShelf;
    /**
     * cmt
     */
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.read_tv_comment)
    TextView read_tv_comment;
    @BindView(R.id.read_cmt_count)
    TextView read_cmt_count;
    /**
     * 阅读界面标题
     */
    @BindView(R.id.book_read_top)
    RelativeLayout mBookReadTop;
    @BindView(R.id.ll_book_top_menu_layout)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.ll_book_buy)
    ImageView mIvBookBuy;

    @BindView(R.id.tv_book_page_back)
    ImageView mIvBack;
    @BindView(R.id.tv_book_page_title)
    TextView mTvBookTitle;
    /**
     * 内容
     */
    @BindView(R.id.read_page_content)
    PageView mPvPage;//阅读界面
    /**
     * 阅读界面底部菜单
     */
    @BindView(R.id.book_read_bottom_menu_layout)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.tv_chapter_category)
    TextView mTvCategory;
    @BindView(R.id.tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.tv_book_setting)
    TextView mTvSetting;
    @BindView(R.id.dl_slide)
    DrawerLayout mDlSlide;//可滑动的控件
    @BindView(R.id.lv_category)
    ListView mLvCategory;//目录列表
    @BindView(R.id.iv_category_sort)
    ImageView ivCategorySort;
    @BindView(R.id.lv_chapter_list)
    LinearLayout mChapterList;
    @BindView(R.id.tv_book_chapter_name)
    TextView tv_chapter_name;
    @BindView(R.id.tv_total_chapter)
    TextView tv_chapter_count;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;
    /**
     * Loaded lazily by initAnimations; a null topShowAnim means none of the four animations has
     * been loaded yet.
     */
    private Animation topShowAnim;
    private Animation topHideAnim;
    private Animation bottomShowAnim;
    private Animation bottomHideAnim;
    private ChapterListAdapter chapterAdapter;
    /**
     * Built in initData from the CryptoKeys key and IV bytes in CBC mode with PKCS5 padding; used
     * only on chapter content whose detail bean reports it as encrypted.
     */
    private AES aes;
    private ReadSettingDialog readSettingDialog;
    private PayChapterDialog payChapterDialog;
    private BatchChapterDialog batchChapterDialog;
    private LoadingProgressDialog loadingDialog;
    private PageController pageController;//页面相关
    /**
     * Chapter position from the intent extra, or -1 when none was given; it seeds the batch dialog
     * in initListeners.
     */
    private int chapterPos = 0;
    /**
     * Page index inside the current chapter, set by onPageChanged and reset to 0 on each chapter
     * change; it is saved as progress with the chapter id.
     */
    private int currentChapterIndex = 0;
    private int loadingChapterPos = 0;
    /**
     * Times of the last accepted request, used as throttles: chapter config waits 2 s, chapter
     * detail 500 ms and last-chapter handling 2 s between calls.
     */
    public long lastChapterConfigTime = 0;
    public long lastChapterDetailTime = 0;
    public long lastChapterHandleTime = 0;
    private BookSeries bookSeries = null;

    /**
     * Order of the chapter list; when false the adapter's items have been reversed, so row r shows
     * chapter count - 1 - r.
     */
    private boolean isAscending = true;
    /**
     * Whether the book is on the shelf; it controls the add-to-shelf button and exit prompt, and
     * is returned to the caller as RESULT_IS_COLLECTED.
     */
    private boolean isCollected = false;
    private boolean isNightMode = false;
    /**
     * Snapshot of the user's auto-pay setting, refreshed when request code 1 returns;
     * showChapterConfig reads it to decide between ordering silently and showing the pay dialog.
     */
    private boolean isAutoBuy = false;
    /**
     * Keeps register and unregister from running twice across repeated onStart and onStop calls.
     */
    private boolean isObserverRegistered = false;
    private boolean isCompleteBook = false;

    /**
     * Volatile because the chapter scan in markDownloadedChapters reads it on a worker thread to
     * stop early once finish has run.
     */
    private volatile boolean isFinished = false;

    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mLvCategory.setSelection(pageController.getChapterPos());
                    break;
                case 2:
                    pageController.openChapter();
                    break;
                case 3:
                    payChapterDialog.show();
                    break;
                case 4:
                    loadingDialog.show();
                    break;
            }
        }
    };
    /**
     * 电池信息接收
     */
    private final BroadcastReceiver systemReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {//电池信息改变
                // Passes the raw level extra without dividing by the scale extra, and 0 when the
                // extra is missing.
                int progress = intent.getIntExtra("level", 0);//电池进度
                pageController.updateBattery(progress);//更新电池电量
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {//时间信息改变
                pageController.updateTime();//更新阅读界面的时间
            }
        }
    };
    /**
     * Its Handler is created on the main thread with the activity, so onChange runs there and may
     * touch the window brightness directly.
     */
    private final ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument callback forwards a null URI, which matches none of the three URIs
            // and ends in the last branch.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Changes this app made itself are ignored, and nothing happens unless the setting
            // dialog is set to follow the system brightness.
            if (!selfChange) {
                if (readSettingDialog.isFollowSystemBrightness()) {
                    if (brightnessModeUri.equals(uri)) {
                        Log.d(TAG, "亮度模式改变");
                    } else if (brightnessUri.equals(uri) && !BrightnessUtil.isAutoBrightness(ReadActivity.this)) {
                        Log.d(TAG, "亮度模式为手动模式 值改变");
                        BrightnessUtil.setBrightness(ReadActivity.this, BrightnessUtil.getBrightness(ReadActivity.this));
                    } else if (brightnessAutoAdjUri.equals(uri) && BrightnessUtil.isAutoBrightness(ReadActivity.this)) {
                        Log.d(TAG, "亮度模式为自动模式 值改变");
                        BrightnessUtil.resetBrightness(ReadActivity.this);
                    } else {
                        Log.d(TAG, "亮度调整 其他");
                    }
                }
            }
        }
    };
    /**
     * Book passed in the BookBean extra; when it is null initData stops after reading the global
     * flags.
     */
    private Reco$RecommendBooks book; // 书籍信息

    /**
     * 利用阅读缓存检查哪些章节已下载
     * 一、书籍目录从网络获取，将本地已缓存的章节标记为已下载
     * 二、阅读过程中下载新章节时，需要把 BookTable 存入缓存
     */
    private void markDownloadedChapters(BookTableBean bean) {
        try {
            if (pageController == null) return;
            Reco$RecommendBooks book1 = pageController.getBook();
            if (book1 == null) return;
            List<ChaptersBean> chaptersBeans = book1.getBookChapters();
            if (chaptersBeans == null || chaptersBeans.isEmpty()) return;
            for (int index = 0; index < chaptersBeans.size(); index++) {
                // Checked on every pass so a long list stops being scanned soon after the activity
                // finishes.
                if (isFinished) return;
                ChaptersBean chaptersBean = chaptersBeans.get(index);
                // A null entry ends the whole method, so the list refresh and the table save below
                // are skipped too.
                if (chaptersBean == null) return;
                // Chapters with pay state -1 are left as they are and never checked against the
                // cache.
                if (chaptersBean.getPayState() == -1) continue;
                if (!chaptersBean.isDownload) {
                    boolean isDownloaded = BookCache.cacheExists(book._id, chaptersBean.getStringId());
                    chaptersBean.isDownload = isDownloaded;
                }
            }
            // The adapter may only be touched on the main thread, so the refresh is posted rather
            // than called from this worker.
            this.runOnUiThread(this::refreshChapterList);//章节目录回到主线程更新
            if (bean != null) {
                // Saved after the scan; when called from showBookTable the bean's chapters are the
                // same objects the loop just updated.
                BookCache.getInstance().saveChapterTable(bean, book._id);
            }
        } catch (Exception ex) {
            Logger.error(ex.toString());
        }
    }

    /**
     * Posted to the page view in initListeners, so the bars are hidden again once the view has had
     * its first layout.
     */
    private void hideBarsAfterLayout() {
        hideBars();
    }

    /**
     * Reachable only while rl_series is visible, which setupSeries allows only when bookSeries is
     * set.
     */
    private void booksJointSeries(View v) {
        SeriesListActivity.start(this, "" + bookSeries.getSid(), bookSeries.getTitle());
    }

    /**
     * Flips the reading mode; switching back to day also resets both the controller and the
     * setting dialog to the first PageStyle, and updateNightModeUi then repaints the menus.
     */
    private void onNightModeClick(View v) {
        isNightMode = !isNightMode;
        pageController.setNightMode(isNightMode);
        if (isNightMode) {
            readSettingDialog.setPageStyle(PageStyle.BG_6);
        } else {
            pageController.setPageStyle(PageStyle.values()[0]);
            readSettingDialog.setPageStyle(PageStyle.values()[0]);
        }
        updateNightModeUi();
    }

    /**
     * Each dialog dismissal puts the screen back into full-screen reading by hiding the system
     * bars again.
     */
    private void onSettingDismissed(DialogInterface dialogInterface) {
        hideBars();
    }

    private void onPayDismissed(DialogInterface dialogInterface) {
        hideBars();
    }

    private void onBatchDismissed(DialogInterface dialogInterface) {
        hideBars();
    }

    private void onLoadingDismissed(DialogInterface dialogInterface) {
        hideBars();
    }

    /**
     * Order callback of the pay dialog: the dialog is closed, the loading dialog is shown through
     * message 4, and showChapterOrder later dismisses it and applies the result.
     */
    private void orderChapter(String chapterId, int pos) {
        payChapterDialog.dismiss();
        uiHandler.sendEmptyMessage(4);
        bookPresenter.loadChapterOrder(chapterId, pos);
    }

    /**
     * Balance events carry a payload that is ignored; only dialogs that are currently showing
     * re-read the balance.
     */
    private void onBalanceUpdated(String balance) {
        if (payChapterDialog.isShowing()) {
            payChapterDialog.refreshBalance();
        }
        if (batchChapterDialog.isShowing()) {
            batchChapterDialog.refreshBalances();
        }
    }


    private void onPremiumUpdated(String isVipUser) {
        if (payChapterDialog.isShowing()) {
            payChapterDialog.refreshBalance();
        }
        if (batchChapterDialog.isShowing()) {
            batchChapterDialog.refreshBalances();
        }
    }

    /**
     * Any TAG_LOADING_CHAPTER event, whatever its string, makes the controller reload its
     * chapters.
     */
    private void onLoadingChapter(String data) {
        pageController.reloadChapters();
    }

    /**
     * The style index selects a PageStyle, and styles 5 and 6 count as dark; for example style 6
     * in day mode switches the controller and menus to night, while style 2 in day mode only
     * changes the page style.
     */
    private void onReadStyleChanged(Integer style) {
        // 背景颜色更改后需要变更文字颜色
        boolean isDarkBg = style == 5 || style == 6;
        pageController.setPageStyle(PageStyle.values()[style]);
        // Returns early when the mode already matches the background, so menus are not repainted
        // for every style change.
        if (isNightMode == isDarkBg) return;
        isNightMode = isDarkBg;
        pageController.setNightMode(isNightMode);
        updateNightModeUi();
    }

    /**
     * Ignored once the book is collected; a logged-out user is sent to login and nothing else
     * changes, so isCollected stays false.
     */
    private void onAddShelfClick(View v) {
        if (isCollected) return;
        if (book != null) {
            // newChaptersCount is copied into chaptersCount before the book is stored in the
            // collection.
            book.chaptersCount = book.newChaptersCount;
            if (UserManager.getInstance().isLogin()) {
                bookPresenter.addBookToShelf(book._id);
                ivAddShelf.setVisibility(View.GONE);
                CollectionManager.getInstance().addToCollection(book);
                // Posted so other screens observing EVENT_REFRESH_COLLECTION reload the shelf.
                LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
                ToastUtil.show(String.format(getString(R.string.read_added_to_shelf), book.title));
                isCollected = true;
            } else {
                LoginActivity.start(this);
            }
        }
    }

    private void onCommentClick(View v) {
        CommentListActivity.start(this, book._id);
    }

    /**
     * Passes the controller's chapter position plus one to the batch dialog; at position 4 the
     * dialog receives 5.
     */
    private void onBuyClick(View v) {
        if (UserManager.getInstance().isLogin()) {
            batchChapterDialog.setChapterInfo(pageController.getChapterPos() + 1, getCurrentChapterId(), book._id);
            batchChapterDialog.show();
            EventTracker.logEvent(AsEventEnums.OpenBatchFromButton);
        } else {
            goToLogin();
        }
    }

    /**
     * The row is turned into a chapter position through toDisplayIndex; with 10 chapters in
     * descending order, row 0 becomes position 9.
     */
    private void onCategoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pos = toDisplayIndex(position);
        batchChapterDialog.setChapterInfo(pos, getCurrentChapterId(), book._id);

        // 点击章节后关闭抽屉
        int payState = pageController.getPayState(pos);
        boolean needPay = pageController.needsPay(pos);
        // For a logged-in user needPay is cleared, so only pay state -1 leads to a config request;
        // a logged-out user is sent to login when the state is -1 or the controller says payment
        // is needed.
        if (UserManager.getInstance().isLogin()) {
            needPay = false;
        }
        if (payState == -1 || needPay) {
            if (UserManager.getInstance().isLogin()) {
                mDlSlide.closeDrawer(Gravity.START);
                requestChapterConfig(pos);
            } else {
                goToLogin();
            }
        } else {
            mDlSlide.closeDrawer(Gravity.START);
            pageController.skipToChapter(pos);
        }
    }

    /**
     * Scrolls only when the list has rows, toggles the menus off if they are showing, then opens
     * the drawer on the start side.
     */
    private void onCategoryClick(View v) {
        if (chapterAdapter.getCount() > 0) {
            mLvCategory.setSelection(pageController.getChapterPos());
        }
        toggleMenus(true);
        mDlSlide.openDrawer(Gravity.START);
    }

    /**
     * toggleMenus(false) hides the menus without hiding the system bars; onSettingDismissed hides
     * them when the dialog closes.
     */
    private void onSettingClick(View v) {
        toggleMenus(false);
        readSettingDialog.show();
        readSettingDialog.setNightMode(isNightMode);
    }

    /**
     * Returns 0 when the controller has no current chapter, and that 0 is handed on to the batch
     * dialog.
     */
    private long getCurrentChapterId() {
        ChaptersBean chapter = pageController.getCurrentChapter();
        return chapter == null ? 0 : chapter.getId();
    }

    private void onTitleClick(View v) {
        handleExit();
    }

    private void onBackClick(View v) {
        handleExit();
    }

    /**
     * IS_RATING is stored only when the review flow succeeded, which makes maybeRequestReview stop
     * asking.
     */
    private static void onRatingComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            AppSettings.getInstance().putBoolean("IS_RATING", true);
        }
    }

    /**
     * The flow is launched only when the review request succeeded; a failed request leaves
     * IS_RATING unset so a later visit asks again.
     */
    private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(ReadActivity::onRatingComplete);
        }
    }

    /**
     * Confirming adds the book and then exits; a logged-out user is sent to login and the method
     * returns without finishing, so reading continues.
     */
    private void onAddShelfConfirmed(DialogInterface dialog, int which) {
        if (book != null) {
            book.chaptersCount = book.newChaptersCount;
            if (UserManager.getInstance().isLogin()) {
                isCollected = true;
                bookPresenter.addBookToShelf(book._id);
                CollectionManager.getInstance().addToCollection(book);
                LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
                ToastUtil.show(String.format(getString(R.string.read_added_to_shelf), book.title));
            } else {
                LoginActivity.start(this);
                return;
            }
        }
        finishWithResult();
    }

    private void onAddShelfCancelled(DialogInterface dialog, int which) {
        finishWithResult();
    }

    private void goToLogin() {
        LoginActivity.start(this);
    }

    /**
     * Asks for a review only when the ads config enables rating, the IS_PURCHASED flag is set and
     * no review has been recorded; called once from initListeners.
     */
    private void maybeRequestReview() {
        if (!AdsManager.instance().getAdsConfig().getEnableRate()) {
            return;
        }
        if (!AppSettings.getInstance().getBoolean("IS_PURCHASED", false)) {
            return;
        }
        boolean isRating = AppSettings.getInstance().getBoolean("IS_RATING", false);
        if (isRating) return;
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> launchReviewFlow(manager, task));
    }

    /**
     * Saves the controller's record and the current chapter's page index as a final progress
     * report; it does nothing once onDestroy has cleared the controller.
     */
    private void reportReadStatistic() {
        if (pageController == null) return;
        pageController.saveRecord();
        ChaptersBean chapter = pageController.getCurrentChapter();
        if (chapter != null) {
            ReadStatistics.getInstance().saveProgress(chapter.getStringId(), currentChapterIndex, true);
            Logger.info(TAG, "postStatisticRead pos:  " + currentChapterIndex);
        }
    }

    /**
     * PostStatisticRead holds the last reported position so each position is reported once; after
     * 3 the next 3 is skipped and a 4 is reported.
     */
    private void reportReadStatisticIfChanged(int pos) {
        if (pageController == null) return;
        int readPost = AppSettings.getInstance().getInt("PostStatisticRead", -1);
        if (pos == readPost) return;
        ChaptersBean chapter = pageController.getCurrentChapter();
        if (chapter != null) {
            AppSettings.getInstance().putInt("PostStatisticRead", pos);
            ReadStatistics.getInstance().saveProgress(chapter.getStringId(), currentChapterIndex, false);
            Logger.info(TAG, "postStatisticRead:  " + currentChapterIndex);
        }
    }

    /**
     * Unregisters first so an earlier registration is not doubled, then watches the three URIs
     * without descendants; on any error the flag stays false so the next onStart tries again.
     */
    private void registerBrightnessObserver() {
        try {
            if (brightnessObserver == null || isObserverRegistered) return;
            ContentResolver resolver = getContentResolver();
            resolver.unregisterContentObserver(brightnessObserver);//先取消之前注册的观察者
            resolver.registerContentObserver(brightnessModeUri, false, brightnessObserver);//添加观察者 亮度模式
            resolver.registerContentObserver(brightnessUri, false, brightnessObserver);//添加观察者 亮度值
            resolver.registerContentObserver(brightnessAutoAdjUri, false, brightnessObserver);//添加观察者 自动模式亮度值调整
            isObserverRegistered = true;
        } catch (Throwable tr) {
            Logger.debug(TAG, "register mBrightObserver error! " + tr);
        }
    }


    /**
     * 当前布局资源
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // 防止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // 保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Key and IV strings are turned into bytes with the platform default charset.
        aes = new AES(Mode.CBC, Padding.PKCS5Padding, CryptoKeys.key.getBytes(), CryptoKeys.iv.getBytes());
        book = (Reco$RecommendBooks) getIntent().getSerializableExtra("BookBean");//书籍信息
        bookSeries = (BookSeries) getIntent().getSerializableExtra("INTENT_SERIES");
        // Each launch helper below puts -1 here, so none of them triggers the record save further
        // down.
        chapterPos = getIntent().getIntExtra("CHATPER_POS", -1);//章节位置
        long chapterId = getIntent().getLongExtra("CHATPER_ID", 0);//章节ID
        if (book != null && book.title != null) {
            mTvBookTitle.setText(book.title);//书籍标题
        }
        // Cleared at each start so the first chapter change in this session is reported even if it
        // matches the last one stored.
        AppSettings.getInstance().putInt("PostStatisticRead", -1);
        //初始化全局配置
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        isAutoBuy = UserManager.getInstance().isAutoPay();
        if (book == null) return;
        //是否已加入书架
        isCollected = book.isJoinCollection;
        HistoryManager.getInstance().add(book);
        if (isCollected) {
            ivAddShelf.setVisibility(View.GONE);
        } else {
            ivAddShelf.setVisibility(View.VISIBLE);
        }
        // 外部传入的章节位置
        if (chapterPos != -1) {
            // 外部传入了具体的章节位置
            BookCache.getInstance().saveRecordInfo(chapterPos, book._id, System.currentTimeMillis(), "" + chapterId, book.title);
        }
        // 沉浸式状态栏
        if (isNightMode) {
            ImmersionBar.with(this).statusBarColor(R.color.read_night_bar).statusBarDarkFont(false).init();
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        }
    }

    /**
     * With a cached table the chapters are used at once and the network is asked again only when
     * BookCache.shouldRefresh says so; without one the table comes from the presenter and
     * showBookTable applies it.
     */
    protected void loadCachedBook() {
        BookTableBean bookTableCache = BookCache.getInstance().readChapterTable(book._id);
        if (bookTableCache == null) {
            bookPresenter.loadBookTable(book._id);
        } else {
            pageController.getBook().setBookChapters(bookTableCache.getChapters());
            batchChapterDialog.setChapters(bookTableCache.getChapters());
            String chapterCount = String.format(getResources().getString(R.string.read_chapter_count), bookTableCache.getTotal());
            tv_chapter_count.setText(chapterCount);
            pageController.loadChapters();
            if (BookCache.shouldRefresh(book._id)) {
                bookPresenter.loadBookTable(book._id);
            }
        }
    }

    /**
     * 当前Activity finish
     */
    @Override
    public void finish() {
        isFinished = true;
        super.finish();
    }


    /**
     * 初始化标题
     */
    @Override
    public void initTitle() {
        mIvBack.setOnClickListener(this::onBackClick);
        mTvBookTitle.setOnClickListener(this::onTitleClick);
    }

    /**
     * Prompts to add the book only when it is not collected, its chapters are loaded and
     * CollectionManager does not hold it; otherwise it exits straight away.
     */
    public void handleExit() {
        if (!isCollected && book != null && book.getBookChapters() != null && !book.getBookChapters().isEmpty()) {
            boolean isAddShelf = CollectionManager.getInstance().isInCollection(book._id);
            if (!isAddShelf) {
                showAddToShelfDialog();
            } else {
                finishWithResult();
            }
        } else {
            finishWithResult();
        }
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent).build()
                .inject(this);
    }

    /**
     * The scan runs on the ThreadUtil pool; it posts its own UI refresh back to the main thread.
     */
    public void markDownloadedAsync(BookTableBean bean) {
        ThreadUtil.getInstance().execute(() -> markDownloadedChapters(bean));
    }

    /**
     * The error page is shown only while the controller reports page status 1.
     */
    public void onChapterLoadFailed() {
        if (pageController.getPageStatus() == 1) {
            pageController.showLoadError();
        }
    }

    /**
     * When finishChapter returns true, opening is posted through message 2 so it runs on the main
     * thread after the current work; the list is refreshed either way.
     */
    public void onChapterFinished(String chapterId) {
        if (pageController.finishChapter(chapterId)) {
            Logger.debug("requestChapters", "send msg finishChapter");
            uiHandler.sendEmptyMessage(2);
        }
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * Request code 1 refreshes the auto-pay snapshot used by showChapterConfig.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            boolean isAutoPay = UserManager.getInstance().isAutoPay();
            if (isAutoBuy != isAutoPay) {
                isAutoBuy = isAutoPay;
            }
        }
    }

    /**
     * Order: visible menus are closed unless auto-pay is on, in which case it falls through to
     * exit; then an open setting dialog, then an open drawer; anything else exits through
     * finishWithResult.
     */
    @Override
    public void onBackPressed() {
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!UserManager.getInstance().isAutoPay()) {
                //非自动购买，屏幕有菜单时，优先关闭菜单
                toggleMenus(true);
                return;
            }
        } else if (readSettingDialog != null && readSettingDialog.isShowing()) {
            readSettingDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }
        finishWithResult();
    }

    /**
     * The unregister is wrapped because unregisterReceiver throws when the receiver is not
     * registered; queued handler messages are removed so no dialog is shown after destruction, and
     * the controller is nulled so later null checks skip it.
     */
    @Override
    protected void onDestroy() {
        try {
            if (systemReceiver != null) {
                unregisterReceiver(systemReceiver);//注销电池信息接收
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
        uiHandler.removeMessages(3);
        uiHandler.removeMessages(4);
        if (pageController != null) {
            pageController.release();
            pageController = null;
        }
        if (bookPresenter != null) {
            bookPresenter.detachView();
        }
        if (batchPresenter != null) {
            batchPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Volume keys turn pages only when the setting is on, and the controller's result decides
     * whether the key is consumed; otherwise the normal volume handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //音量键翻页
        boolean isVolumeTurnPage = ReadSettingManager.getInstance().isVolumeTurnPage();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (isVolumeTurnPage) {
                return pageController.prevPage();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (isVolumeTurnPage) {
                return pageController.nextPage();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The record is saved on every pause so leaving the app keeps the position even without a
     * normal exit.
     */
    @Override
    protected void onPause() {
        if (pageController != null) {
            pageController.saveRecord();
        }
        super.onPause();
    }

    /**
     * Starts a reading-time span and watches brightness while visible; onStop closes the span and
     * stops watching.
     */
    @Override
    protected void onStart() {
        registerBrightnessObserver();
        readStartTime = System.currentTimeMillis();
        super.onStart();
    }

    /**
     * Start of the current timing span; recordReadTime resets it so spans never overlap.
     */
    long readStartTime = 0;

    @Override
    protected void onStop() {
        recordReadTime();
        unregisterBrightnessObserver();
        super.onStop();
    }

    //记录 阅读时长
    private void recordReadTime() {
        //当前时间-开始时间
        long times = System.currentTimeMillis() - readStartTime;
        String YMD = DateKeys.getTodayKey();
        String HM = DateKeys.getMinuteKey();
        if (KeyValueStore.getInstance().getUserLong("" + HM, 0L) != 0L) {
            KeyValueStore.getInstance().removeUserValue("" + HM);
        }
        long dayRead = KeyValueStore.getInstance().getUserLong("" + YMD, 0L) + times;
        KeyValueStore.getInstance().putUserLong("" + YMD, dayRead);
        readStartTime = System.currentTimeMillis();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    private void unregisterBrightnessObserver() {
        try {
            if (brightnessObserver == null || !isObserverRegistered) return;
            ContentResolver resolver = getContentResolver();
            resolver.unregisterContentObserver(brightnessObserver);
            isObserverRegistered = false;
        } catch (Throwable tr) {
            Logger.debug(TAG, "unregister BrightnessObserver error! " + tr);
        }

    }


    @Override
    public void showBatchError(int pos) {
        batchChapterDialog.onRequestError(pos);
    }

    /**
     * Marks a range of chapters paid in BookCache, broadcasts the start and size on
     * TAG_UPDATE_CHAPTER, flags the matching list rows and tells the controller its pay state
     * changed.
     */
    public void markChaptersPaid(int startPos, int count) {
        BookCache.getInstance().markChaptersPaid(book._id, startPos, count);
        BatchOrderBean batchOrderBean = new BatchOrderBean();
        batchOrderBean.setChapterIndex(startPos);
        batchOrderBean.setSize(count);
        LiveEventBus.get("TAG_UPDATE_CHAPTER", BatchOrderBean.class).post(batchOrderBean);
        // In ascending order the display index equals the chapter position, so positions startPos
        // to startPos + count - 1 are marked paid directly, stopping at the end of the list.
        if (isAscending) {//升序
            int endIndex = startPos + count;
            int startIndex = startPos;
            while (startIndex < endIndex && startIndex < chapterAdapter.getCount()) {
                chapterAdapter.getItem(startIndex).setPayState(1);
                startIndex++;
            }
        } else {//倒序
            // In descending order the start is turned into a row and the walk goes downward: with
            // 10 chapters, start 2 and count 3 give row 7, so rows 7, 6 and 5, which hold chapters
            // 2, 3 and 4, are marked.
            startPos = toDisplayIndex(startPos);
            int endIndex = startPos - count;
            while (startPos > endIndex && startPos >= 0) {
                chapterAdapter.getItem(startPos).setPayState(1);
                startPos--;
            }
        }
        chapterAdapter.notifyDataSetChanged();
        pageController.updatePayState(true);
    }

    @Override
    public void showBatchOrder(NetworkResult<BatchOrderBean> result) {
        batchChapterDialog.onBatchOrderLoaded(result.getData());
    }

    /**
     * isCompleteBook comes from the last showBookTable and stays false when only the cached table
     * was loaded.
     */
    public void handleLastChapter() {
        Log.d("PageView", "handleLastChapter pos:" + "\n");
        LastChapterActivity.start(this, book._id, isCompleteBook);
        finishWithResult();
    }

    /**
     * Content is decrypted only when flagged, then cached under the chapter id; on success the
     * controller may open the chapter and download marks are rescanned without saving the table,
     * and on failure the error page and a toast appear.
     */
    @Override
    public void showChapterDetail(NetworkResult<ChapterDetailBean> result) {
        ChapterDetailBean chapterDetailBean = result.getData();
        String orig = chapterDetailBean.getContent();
        String decr = chapterDetailBean.isEncrypted() ? aes.decryptStr(orig, CharsetHolder.content) : orig;
        boolean isSucceed = BookCache.getInstance().saveChapterInfo(book._id, chapterDetailBean.getStringId(), decr);
        if (isSucceed) {
            onChapterFinished(chapterDetailBean.getStringId());
            this.markDownloadedAsync(null);
        } else {
            pageController.showLoadError();
            ToastUtil.show(getResources().getString(R.string.read_chapter_save_failed));
        }
    }

    /**
     * 批量购买章节列表
     *
     * @param result 批量购买结果
     */
    @Override
    public void showBatchItemConfig(NetworkResult<BatchItemConfigBean> result) {
        batchChapterDialog.onBatchItemSelected(result.getData());
    }

    /**
     * 批量购买配置接口
     *
     * @param result 批量配置结果
     */
    @Override
    public void showBatchConfig(NetworkResult<BatchConfigContent> result) {
        batchChapterDialog.onBatchConfigLoaded(result.getData());
    }

    /**
     * The chapter list is shared by the controller and the batch dialog, and the background scan
     * marks cached chapters and saves this table; shouldRefresh then picks a full load or a
     * refresh of the controller's chapters.
     */
    @Override
    public void showBookTable(NetworkResult<BookTableBean> t) {
        BookTableBean bookTable = t.getData();
        // Only this network path sets the completion flag used by handleLastChapter.
        isCompleteBook = bookTable.isCompleteBook();//完本状态
        List<ChaptersBean> chapters = bookTable.getChapters();//目录
        pageController.getBook().setBookChapters(chapters);
        batchChapterDialog.setChapters(chapters);
        this.markDownloadedAsync(bookTable);
        String chapterCount = String.format(getResources().getString(R.string.read_chapter_count), bookTable.getTotal());
        tv_chapter_count.setText(chapterCount);//章节数量
        if (BookCache.shouldRefresh(book._id)) {
            pageController.loadChapters();
        } else {
            pageController.refreshChapters();
        }
        //显示comment数量
        int cmtCount = bookTable.getCommentCount();
        if (cmtCount > 0) {
            // The badge is capped at 99: 150 comments show "+99", 7 show "+7", and 0 hides the
            // badge.
            int total = cmtCount > 99 ? 99 : cmtCount;
            read_cmt_count.setText(String.format(Locale.getDefault(), "+%d", total));
            read_cmt_count.setVisibility(View.VISIBLE);
        } else {
            read_cmt_count.setVisibility(View.GONE);
        }
    }

    /**
     * Code 0 stores the returned balances and VIP state, then orders, auto-orders or asks through
     * the pay dialog; each other outcome first dismisses the loading dialog, then sends the user
     * to login, hands a token error to BaseActivity, or shows the server message.
     */
    @Override
    public void showChapterConfig(NetworkResult<ChapterConfigBean> result, int pos) {
        if (result.getCode() == 0) {
            ChapterConfigBean chapterConfigBean = result.getData();
            UserManager.getInstance().setCouponBalance(chapterConfigBean.getCouponBalance());
            UserManager.getInstance().setBidBalance(chapterConfigBean.getBidBalance());
            UserManager.getInstance().setVip(chapterConfigBean.getVip());
            // A VIP whose config is not invested is sent to IAPActivity and the reader is closed;
            // otherwise the chapter is ordered directly.
            if (UserManager.getInstance().isVip()) {
                if (!chapterConfigBean.isInvest()) {
                    loadingDialog.dismiss();
                    IAPActivity.start(this);
                    finish();
                    return;
                }
                bookPresenter.loadChapterOrder(chapterConfigBean.getStringId(), pos);
            } else if (isAutoBuy && chapterConfigBean.getBidBalance() + chapterConfigBean.getCouponBalance()
                    >= chapterConfigBean.getPrice()) {
                // Auto-buy orders the chapter without the pay dialog when the balances cover it;
                // showChapterOrder dismisses the loading dialog.
                bookPresenter.loadChapterOrder(chapterConfigBean.getStringId(), pos);
            } else {
                loadingDialog.dismiss();
                Log.d("PageView", "showChapterConfigResult pos:" + chapterConfigBean.getChapterIndex() + "\n");
                payChapterDialog.setChapterConfig(pageController.getChapter(pos), chapterConfigBean, pos);
                // The pay dialog is shown through message 3 after its config has been set.
                uiHandler.sendEmptyMessage(3);
            }
        } else if (result.getCode() == BaseResult.CODE_LOGIN) {
            loadingDialog.dismiss();
            goToLogin();
        } else if (result.getCode() == BaseResult.CODE_TOKEN) {
            loadingDialog.dismiss();
            BaseActivity.handleErrorCode(this, result.getCode());
            EventTracker.logEventParam(AsEventEnums.ChapterConfigFail, "code", "" + result.getCode());
        } else {
            loadingDialog.dismiss();
            ToastUtil.show(result.getMsg());
            EventTracker.logEventParam(AsEventEnums.ChapterConfigFail, "code", "" + result.getCode());
        }
    }

    @Override
    public void onRequestFinished() {
    }

    /**
     * Every code goes to BaseActivity.handleErrorCode first; 1001 then gets a network toast, and
     * other codes show the error page when the controller is loading.
     */
    @Override
    public void onError(int code) {
        loadingDialog.dismiss();
        BaseActivity.handleErrorCode(mContext, code);
        if (code == 1001) {
            ToastUtil.show(getString(R.string.read_network_error));
        } else {
            onChapterLoadFailed();
        }
    }

    /**
     * Order matters: presenters are attached before loadCachedBook can start requests, the
     * controller exists before the dialogs that take it, and the adapter exists before
     * updateNightModeUi refreshes it.
     */
    @Override
    public void initListeners() {
        bookPresenter.attachView(this);
        batchPresenter.attachView(this);
        initTitle();
        pageController = mPvPage.getPageController(book);
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        readSettingDialog = new ReadSettingDialog(this, pageController);
        payChapterDialog = new PayChapterDialog(this);
        batchChapterDialog = new BatchChapterDialog(this, batchPresenter);
        loadingDialog = new LoadingProgressDialog(this);
        batchChapterDialog.setChapterInfo(chapterPos, getCurrentChapterId(), book._id);
        initChapterAdapter();
        updateNightModeUi();
        // register broadcast
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);//电池信息发生改变
        intentFilter.addAction(Intent.ACTION_TIME_TICK);//系统时间改变
        // From API 33 the receiver is registered as not exported; system broadcasts such as
        // battery and time ticks still reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(systemReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(systemReceiver, intentFilter);//注册电池信息接收
        }
        // The stored reading brightness is applied to the window on entry.
        int currentBrightness = ReadSettingManager.getInstance().getBrightness();
        BrightnessUtil.setBrightness(this, currentBrightness);
        // Hidden once now and once more after the first layout, through the posted call.
        mPvPage.post(this::hideBarsAfterLayout);
        // apply status bar margin
        applyStatusBarPadding();
        setupListeners();
        loadCachedBook();
        hideBars();
        setupSeries();
        maybeRequestReview();
        setupFirstCover();
        setupGuide();
        // The sort icon's activated state mirrors isAscending.
        ivCategorySort.setActivated(isAscending);
        ivCategorySort.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //排序
                int count = chapterAdapter.getCount();
                // An empty list is left alone so the flag cannot change without the items being
                // reversed.
                if (count == 0) return;
                isAscending = !isAscending;
                ivCategorySort.setActivated(isAscending);
                // Reversed in place together with the flag, so toDisplayIndex's mapping stays in
                // step with the rows shown.
                Collections.reverse(chapterAdapter.getItems());
                chapterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Throttled to one accepted call per 2 s, measured from the last accepted one: calls at 0 s
     * and 2.1 s pass, one at 1.5 s is dropped. The time is stored before the login and loading
     * checks, so a redirect also starts the window.
     */
    public void requestChapterConfig(int pos) {
        if (System.currentTimeMillis() - lastChapterConfigTime > 2 * 1000) {
            Logger.info("debug", "getChapterConfig");
            lastChapterConfigTime = System.currentTimeMillis();
            if (!UserManager.getInstance().isLogin()) {
                goToLogin();
                return;
            }
            // Skips when a request is already in progress, as shown by the loading dialog.
            if (loadingDialog.isShowing()) {
                return;
            }
            Log.d("PageView", "loadingChapterConfig pos:" + pos + "\n");
            loadingDialog.show();
            loadingChapterPos = pos;
            ChaptersBean chaptersBean = pageController.getChapter(pos);
            String chapterId = chaptersBean.getStringId();
            if (!UserManager.getInstance().isLogin()) {
                goToLogin();
                return;
            }
            // A VIP orders at once; others fetch the chapter config first, and showChapterConfig
            // continues from there.
            if (UserManager.getInstance().isVip()) {//VIP 会员后，直接向服务器发起请求
                bookPresenter.loadChapterOrder(chapterId, pos);
            } else {
                bookPresenter.loadChapterConfig(chapterId, pos);
            }
        }
    }


    /**
     * Decrypts and caches like showChapterDetail, but hands the chapter to the batch dialog and
     * leaves the reading page alone.
     */
    @Override
    public void showBatchChapterDetail(NetworkResult<ChapterDetailBean> result) {
        ChapterDetailBean chapterDetailBean = result.getData();
        String orig = chapterDetailBean.getContent();
        String decr = chapterDetailBean.isEncrypted() ? aes.decryptStr(orig, CharsetHolder.content) : orig;
        boolean isSucceed = BookCache.getInstance().saveChapterInfo(book._id, chapterDetailBean.getStringId(), decr);
        if (isSucceed) {
            batchChapterDialog.onChapterDetailLoaded(chapterDetailBean);
        } else {
            ToastUtil.show(getResources().getString(R.string.read_chapter_save_failed));
        }
    }

    private void setupSeries() {
        rl_series.setOnClickListener(this::booksJointSeries);
        if (bookSeries == null) {
            rl_series.setVisibility(View.GONE);
        } else {
            rl_series.setVisibility(View.VISIBLE);
            this.tv_book_series.setText(bookSeries.getTitle());
        }
    }

    /**
     * The cover page appears only when the book has no reading record; tapping slides it left by
     * one screen width over 300 ms, and it is hidden when the animation ends.
     */
    private void setupFirstCover() {
        if (BookCache.getInstance().readRecord(book._id) != null) {
            llFirstCoverPage.setVisibility(View.GONE);
        } else {
            llFirstCoverPage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(this, book.cover, R.drawable.book_cover_placeholder, 10, RoundedCornersTransformation.CornerType.ALL, ivBookCover);
            tvBookName.setText(book.title);
            tvBookAuthorName.setText(book.author);
            llFirstCoverPage.setOnClickListener(new OnSafeClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, -ScreenUtil.getScreenWidth(), 0, 0);
                    translateAnimation.setDuration(300);
                    translateAnimation.setRepeatCount(0);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            llFirstCoverPage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    llFirstCoverPage.startAnimation(translateAnimation);
                }
            });
        }
    }

    /**
     * The flag is cleared as soon as the guide appears, so it shows once even if OK is never
     * tapped.
     */
    private void setupGuide() {
        if (AppSettings.getInstance().getBoolean("first_read_guide", true)) {
            AppSettings.getInstance().putBoolean("first_read_guide", false);
            llGuide.setVisibility(View.VISIBLE);
            tvGuideOk.setOnClickListener(new OnSafeClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    llGuide.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Runs once; the two hide animations are set to 150 ms whatever their resources say.
     */
    private void initAnimations() {
        if (topShowAnim != null) return;
        topShowAnim = AnimationUtils.loadAnimation(this, R.anim.read_top_in);
        topHideAnim = AnimationUtils.loadAnimation(this, R.anim.read_top_out);
        bottomShowAnim = AnimationUtils.loadAnimation(this, R.anim.read_bottom_in);
        bottomHideAnim = AnimationUtils.loadAnimation(this, R.anim.read_bottom_out);
        topHideAnim.setDuration(150);
        bottomHideAnim.setDuration(150);
    }

    /**
     * Pads the top menu by the status bar height so its content sits below the status bar.
     */
    private void applyStatusBarPadding() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        mAblTopMenu.setPadding(0, statusBarHeight, 0, 0);
    }

    private void refreshChapterList() {
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * Request code 101 matches the result code set in finishWithResult.
     */
    public static void launch(Activity activity, Reco$RecommendBooks bean) {
        Intent intent = new Intent(activity, ReadActivity.class);
        intent.putExtra("BookBean", bean);
        intent.putExtra("CHATPER_POS", -1);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * The position is saved as the reading record before launch, and -1 is passed so initData does
     * not save it again.
     */
    public static void launchRecording(Activity activity, Reco$RecommendBooks bean, int chapterPos, long chapterId) {
        // 先保存阅读位置
        BookCache.getInstance().saveRecordInfo(chapterPos, bean._id, System.currentTimeMillis(), "" + chapterId, bean.title);
        Intent intent = new Intent(activity, ReadActivity.class);
        intent.putExtra("BookBean", bean);
        intent.putExtra("CHATPER_POS", -1);
        activity.startActivityForResult(intent, 101);
    }

    public static void launchWithSeries(Activity activity, Reco$RecommendBooks bean, BookSeries bookSeries) {
        Intent intent = new Intent(activity, ReadActivity.class);
        intent.putExtra("BookBean", bean);
        intent.putExtra("INTENT_SERIES", bookSeries);
        intent.putExtra("CHATPER_POS", -1);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * 弹出加入收藏
     */
    private void showAddToShelfDialog() {
        new AlertDialog.Builder(this)
                .setTitle(this.getResources().getString(R.string.read_add_to_shelf))
                .setMessage(this.getResources().getString(R.string.read_exit_prompt))
                .setPositiveButton(this.getResources().getString(R.string.read_add_to_shelf), this::onAddShelfConfirmed)
                .setNegativeButton(this.getResources().getString(R.string.read_exit_cancel), this::onAddShelfCancelled)
                .create()
                .show();
        if (book != null) {
            HistoryManager.getInstance().add(book);
        }
    }

    /**
     * 上报阅读统计，返回收藏状态并退出阅读
     */
    private void finishWithResult() {
        reportReadStatistic();
        Intent intent = new Intent();
        intent.putExtra("RESULT_IS_COLLECTED", isCollected);
        setResult(101, intent);
        super.onBackPressed();
    }

    /**
     * Hiding starts the hide animations and sets both menus gone, hiding the system bars only when
     * immersive is true; showing makes them visible before animating and always shows the bars.
     */
    private void toggleMenus(boolean immersive) {
        initAnimations();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {//关闭菜单
            mAblTopMenu.startAnimation(topHideAnim);
            mLlBottomMenu.startAnimation(bottomHideAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            if (immersive) {
                hideBars();
            }
        } else {//打开菜单
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(topShowAnim);
            mLlBottomMenu.startAnimation(bottomShowAnim);
            showBars();
        }
    }


    /**
     * 更新夜间模式
     */
    private void updateNightModeUi() {
        if (isNightMode) {
            mTvCategory.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_read_category_night), null, null);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_read_day_mode), null, null);
            mTvSetting.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_read_setting_night), null, null);
            ivComment.setImageResource(R.drawable.ic_read_comment_night);
            mIvBookBuy.setImageResource(R.drawable.ic_read_buy_night);
            mTvNightMode.setText(this.getResources().getString(R.string.read_day_mode));
            llBottomBar.setBackgroundColor(ContextCompat.getColor(this, R.color.read_night_bar));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.read_night_bar));
            mChapterList.setBackgroundColor(ContextCompat.getColor(this, R.color.read_night_bar));

            tv_chapter_name.setTextColor(ContextCompat.getColor(this, R.color.read_night_text));
            tv_chapter_count.setTextColor(ContextCompat.getColor(this, R.color.read_night_text));
            mTvBookTitle.setTextColor(ContextCompat.getColor(this, R.color.read_night_title));

            read_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.read_night_text));
            mTvCategory.setTextColor(ContextCompat.getColor(this, R.color.read_night_text));
            mTvNightMode.setTextColor(ContextCompat.getColor(this, R.color.read_night_text));
            mTvSetting.setTextColor(ContextCompat.getColor(this, R.color.read_night_text));
            mTvSetting.setTextColor(ContextCompat.getColor(this, R.color.read_night_text));
            tv_book_series.setTextColor(ContextCompat.getColor(this, R.color.read_night_text));
            read_cmt_count.setTextColor(ContextCompat.getColor(this, R.color.read_night_text));
            read_cmt_count.setBackgroundResource(R.drawable.bg_cmt_count_night);
            ivCategorySort.setImageResource(R.drawable.ic_category_sort_night);
            mIvBack.setImageResource(R.drawable.ic_read_back_night);
            ImmersionBar.with(this).statusBarColor(R.color.read_night_bar).statusBarDarkFont(false).init();
        } else {
            mTvCategory.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_read_category_day), null, null);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_read_night_mode), null, null);
            mTvSetting.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_read_setting_day), null, null);
            ivComment.setImageResource(R.drawable.ic_read_comment_day);
            mIvBookBuy.setImageResource(R.drawable.ic_read_buy_day);
            llBottomBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            mChapterList.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            mTvNightMode.setText(this.getResources().getString(R.string.read_night_mode));
            mTvBookTitle.setTextColor(ContextCompat.getColor(this, R.color.read_day_title));
            tv_chapter_name.setTextColor(ContextCompat.getColor(this, R.color.read_night_bar));
            read_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.read_night_bar));

            mTvCategory.setTextColor(ContextCompat.getColor(this, R.color.read_night_bar));
            mTvNightMode.setTextColor(ContextCompat.getColor(this, R.color.read_night_bar));
            tv_book_series.setTextColor(ContextCompat.getColor(this, R.color.read_night_bar));
            mTvSetting.setTextColor(ContextCompat.getColor(this, R.color.read_night_bar));
            read_cmt_count.setTextColor(ContextCompat.getColor(this, R.color.read_night_bar));
            read_cmt_count.setBackgroundResource(R.drawable.bg_cmt_count_day);
            ivCategorySort.setImageResource(R.drawable.ic_category_sort_day);
            mIvBack.setImageResource(R.drawable.ic_read_back_day);
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        }
        chapterAdapter.notifyDataSetChanged();
    }


    /**
     * orderChapter has this shape and is passed to the pay dialog as its order listener.
     */
    public interface OrderChapterListener {
        void onOrder(String chapterId, int pos);
    }

    /**
     * Implemented in setupListeners: onRefresh rescans download marks and onBatchPurchased marks
     * the bought range paid.
     */
    public interface BatchChapterListener {

        void onRefresh();

        void onBatchPurchased(int pos, int count);
    }

    /**
     * 初始化ChapterListAdapter
     */
    private void initChapterAdapter() {
        chapterAdapter = new ChapterListAdapter();
        mLvCategory.setAdapter(chapterAdapter);
    }

    /**
     * 显示系统栏
     */
    private void showBars() {
        try {
            ImmersionBar.with(this).navigationBarColor(R.color.read_nav_bar).init();
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        } catch (Throwable e) {
            Logger.error(e.toString());
        }
    }

    /**
     * 对应 章节列表中的位置
     */
    private int toDisplayIndex(int pos) {
        if (isAscending) {
            return pos;
        } else {
            int invPos = chapterAdapter.getCount() - 1 - pos;
            // Catches only negative input: pos -1 gives 10, which is clamped to 9.
            if (invPos >= chapterAdapter.getCount()) invPos = chapterAdapter.getCount() - 1;
            return invPos;
        }
    }


    /**
     * Always hides the bars, then closes the menus or the setting dialog; the return value tells
     * whether something was closed.
     */
    private boolean dismissOverlays() {
        hideBars();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenus(true);
            return true;
        } else if (readSettingDialog.isShowing()) {
            readSettingDialog.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 隐藏系统栏
     */
    private void hideBars() {
        try {
            ImmersionBar.with(this).navigationBarColor(R.color.read_nav_bar).init();
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        } catch (Throwable e) {
            Logger.error(e.toString());
        }

    }

    /**
     * Needs the controller and dialogs that initListeners creates before calling it.
     */
    protected void setupListeners() {
        // 翻页控制回调
        pageController.setPageListener(new PageController.PageControllerListener() {
            @Override
            public void onPageInfoChanged(int currentPage, int totalPage, int pos) {
            }

            private void reportStatistic(int pos) {
                ReadActivity.this.reportReadStatisticIfChanged(pos);
            }

            @Override
            public void onStatusChanged(int status) {
            }

            @Override
            public void onChaptersLoaded(List<ChaptersBean> chapters) {
                chapterAdapter.setItems(chapters);
            }

            // Returns true to let the controller open the chapter; a logged-out jump or pay state
            // -1 instead starts a config request and returns false. Logged in with state 0 opens
            // at once.
            @Override
            public boolean checkChapter(int status, int index, boolean isJump) {
                batchChapterDialog.setChapterInfo(index, getCurrentChapterId(), book._id);
                boolean needPay = !UserManager.getInstance().isLogin() && isJump;
                if (status != -1 && !needPay) return true;
                requestChapterConfig(index);
                return false;
            }

            // In descending order the position is turned into a row before the list is used; the
            // page index resets and the position is reported after 100 ms.
            @Override
            public void onChapterChanged(int pos) {//当前章节的pos
                if (!isAscending) {
                    pos = toDisplayIndex(pos);
                }
                chapterAdapter.setCurrentChapterId(chapterAdapter.getItem(pos).getId());
                mLvCategory.setSelection(pos);
                currentChapterIndex = 0;
                int finalPos = pos;
                DelayUtil.postDelayed(() -> reportStatistic(finalPos), 100L);
            }

            @Override
            public void requestChapters(List<ChaptersBean> chaptersBeanList) {
                // Requests within 500 ms of the last accepted one are dropped, not queued: a call
                // at 0.3 s after one at 0 s is logged and ignored.
                if ((System.currentTimeMillis() - lastChapterDetailTime) > 500) {
                    Logger.debug("requestChapters", "getChapterDetail " + chaptersBeanList.get(0).getOrder());
                    lastChapterDetailTime = System.currentTimeMillis();
                    bookPresenter.loadChapters(chaptersBeanList);

                } else {
                    Logger.debug("requestChapters", "stop chapter");
                }
            }

            @Override
            public void onLastChapter() {
                // Throttled to once per 2 s, so repeated end-of-book signals open
                // LastChapterActivity only once.
                if ((System.currentTimeMillis() - lastChapterHandleTime) > 2 * 1000) {
                    Logger.info("debug", "getChapterConfig");
                    lastChapterHandleTime = System.currentTimeMillis();
                    handleLastChapter();
                }
            }

            @Override
            public void onPageChanged(int page, int total) {
                currentChapterIndex = page;
            }
        });
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // A touch reaches the page only when nothing was dismissed.
                return !dismissOverlays();
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onTouchStart() {
            }

            // Each page turn closes one reading-time span and starts the next.
            @Override
            public void onNextPage() {
                recordReadTime();
            }

            @Override
            public void onCenter() {
                toggleMenus(true);
            }

            @Override
            public void onPrevPage() {
                recordReadTime();
            }
        });
        // 事件监听
        ivAddShelf.setOnClickListener(this::onAddShelfClick);
        rlComment.setOnClickListener(this::onCommentClick);
        mIvBookBuy.setOnClickListener(this::onBuyClick);
        mLvCategory.setOnItemClickListener(this::onCategoryItemClick);
        mTvCategory.setOnClickListener(this::onCategoryClick);
        mTvSetting.setOnClickListener(this::onSettingClick);
        mTvNightMode.setOnClickListener(this::onNightModeClick);
        readSettingDialog.setOnDismissListener(this::onSettingDismissed);
        payChapterDialog.setOnDismissListener(this::onPayDismissed);
        batchChapterDialog.setOnDismissListener(this::onBatchDismissed);
        loadingDialog.setOnDismissListener(this::onLoadingDismissed);
        payChapterDialog.setOrderListener(this::orderChapter);
        batchChapterDialog.setBatchChapterListener(new BatchChapterListener() {
            @Override
            public void onRefresh() {
                markDownloadedAsync(null);
            }

            @Override
            public void onBatchPurchased(int startPos, int count) {
                markChaptersPaid(startPos, count);
            }
        });
        // Observed with this activity as the lifecycle owner, so these handlers stop when it is
        // destroyed.
        LiveEventBus.get("TAG_UPDATE_BALANCE", String.class).observe(this, this::onBalanceUpdated);
        LiveEventBus.get("TAG_UPDATE_PREMUIM", String.class).observe(this, this::onPremiumUpdated);
        LiveEventBus.get("TAG_LOADING_CHAPTER", String.class).observe(this, this::onLoadingChapter);
        LiveEventBus.get("EVENT_SWITCH_READ_PAGE_DARK_BG", Integer.class).observe(this, this::onReadStyleChanged);
    }

    /**
     * The loading dialog is dismissed for every code; success stores the new balances, marks this
     * one chapter paid and jumps to it, while CODE_UNPAY opens IAPActivity.
     */
    @Override
    public void showChapterOrder(NetworkResult<ChapterOrderBean> result, int pos) {
        loadingDialog.dismiss();
        if (result.getCode() == 0) {
            ChapterOrderBean chapterOrderBean = result.getData();
            UserManager.getInstance().setCouponBalance(chapterOrderBean.getCouponBalance());
            UserManager.getInstance().setBidBalance(chapterOrderBean.getBidBalance());
            markChaptersPaid(pos, 1);
            pageController.skipToChapter(pos);
        } else if (result.getCode() == BaseResult.CODE_UNPAY) {
            IAPActivity.start(this);
        } else if (result.getCode() == BaseResult.CODE_LOGIN) {
            goToLogin();
        } else if (result.getCode() == BaseResult.CODE_TOKEN) {
            BaseActivity.handleErrorCode(this, result.getCode());
            EventTracker.logEventParam(AsEventEnums.ChapterOrderFail, "code", "" + result.getCode());
        } else {
            ToastUtil.show(result.getMsg());
            EventTracker.logEventParam(AsEventEnums.ChapterOrderFail, "code", "" + result.getCode());
        }
    }

}
