/*
 * Shows one book's detail page and the reader's actions on it. initViews attaches both presenters,
 * builds every list and listener, subscribes to comment and gift update events, and requests the
 * detail for the id read in initData. showBookDetail then fills the header, intro, tags, gifts,
 * series, top comments and recommendations, and builds bookRecord. Reading, the chapter list and
 * adding to the shelf all use bookRecord, so those clicks do nothing until the detail has arrived.
 * Comment likes go through bookPresenter, and comment reports go through two chained dialogs and
 * commentPresenter. finish detaches both presenters and releases the dialogs.
 */
package com.pelrolor.reader.ui.activity;

import listener.OnItemActionListener;
import com.pelrolor.reader.common.OnRvItemClickListener;
import decoration.GridSpacingDecoration;
import decoration.LinearSpacingDecoration;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.CollectionManager;
import app.billing.ImageLoader;
import app.billing.UserManager;
import app.di.AppComponent;
import app.di.DaggerActivityComponent;
import app.home.module.BookTagAdapter;
import app.home.module.CommentAdapter;
import app.home.module.GiftsFansAdapter;
import app.home.module.HomeBookCallbackAdapter;
import app.reader.presenter.BookDetailPresenter;
import app.reader.presenter.ReportPresenter;
import app.util2.EventTracker;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import app.util2.StringUtils;
import app.util2.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.BookBean;
import com.pelrolor.reader.bean.bookdetail.BookComment;
import com.pelrolor.reader.bean.bookdetail.BookSeries;
import com.pelrolor.reader.bean.bookdetail.BookTag;
import com.pelrolor.reader.bean.bookdetail.CommentListBean;
import com.pelrolor.reader.bean.bookdetail.CopyrightInfo;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.ui.adapter.BookDetailSeriesAdapter;
import com.pelrolor.reader.ui.gifts.GiftsAllFansFragment;
import com.pelrolor.reader.ui.gifts.GiftsSendDialog;
import com.pelrolor.reader.ui.report.AReportContextDialog;
import com.pelrolor.reader.ui.report.AReportUserDialog;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.view.ShareDialog;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import ui.view.BookDetailView;
import ui.view.ReportView;

/**
 * Serves as the presenter's BookDetailView, the recommendation adapter's click listener, and the
 * ReportView that receives report results.
 */
public class BookDetailActivity extends BaseActivity implements BookDetailView, OnRvItemClickListener<Object>, ReportView {
    /**
     * Intent extra key shared by start, which writes the id, and initData, which reads it back.
     */
    public static String EXTRA_BOOK_ID = "bookId";

    @BindView(R.id.tv_book_title)
    TextView mTvBookTitle;
    @BindView(R.id.tv_book_content_count)
    TextView mContentCount;
    @BindView(R.id.tv_book_long_intro)
    TextView mTvLongIntro;
    @BindView(R.id.tv_recommend_book_list)
    TextView mTvRecommendBookList;
    @BindView(R.id.rv_recommend_books)
    RecyclerView mRvRecommendBooks;
    @BindView(R.id.tv_book_status)
    TextView tvBookStatus;
    @BindView(R.id.tv_cmt_count)
    TextView cmt_count;
    @BindView(R.id.tv_book_cover)
    ImageView mIvBookCover;
    @BindView(R.id.iv_author_avatar2)
    ImageView ivAuthor;
    @BindView(R.id.tv_author_name)
    TextView mTvAuthor;
    @BindView(R.id.btn_collect)
    ImageView ivCollect;
    @BindView(R.id.rl_series)
    RelativeLayout rl_series;
    @BindView(R.id.rl_author)
    RelativeLayout rl_author;
    @BindView(R.id.ll_toolbarBtn)
    LinearLayout llToolBarBtn;
    @BindView(R.id.iv_bookReport)
    ImageView ivBookReport;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Injected in injectComponent. It loads the detail and comments, likes or unlikes comments,
     * and adds the book to the shelf.
     */
    @Inject
    BookDetailPresenter bookPresenter;
    /**
     * Injected alongside bookPresenter and used only to submit comment reports from
     * CommentReplyListener.
     */
    @Inject
    ReportPresenter commentPresenter;
    private BookDetailSeriesAdapter seriesAdapter;
    private CommentAdapter commentAdapter;
    private String bookId;
    /**
     * Stays null until showBookDetail builds it from the loaded book, so every handler that reads
     * it checks for null first.
     */
    private Reco$RecommendBooks bookRecord;
    private HomeBookCallbackAdapter recommendAdapter;
    private BookTagAdapter tagAdapter;
    /**
     * Copied from the server's shelf flag in showBookDetail. While it is true,
     * onClickJoinCollection adds nothing.
     */
    private boolean hasAddedShelf = false;
    /**
     * The recommendation, tag and comment lists are handed to their adapters by reference. They
     * are refilled in place with clear and addAll, followed by a notify call, and are never
     * replaced.
     */
    private final List<HomeBook> recommendBooks = new ArrayList<>();
    private final List<BookTag> tags = new ArrayList<>();
    private final List<BookComment> comments = new ArrayList<>();
    /**
     * Read by both intro click handlers and by the line-count check posted in showBookDetail, so
     * all three agree on whether the intro is collapsed.
     */
    private boolean isIntroCollapsed = true;
    /**
     * Set in bindSeries and null when the book has no series. It is passed to ReadActivity even
     * when null.
     */
    private BookSeries series = null;
    private String authorId = null;
    private AReportUserDialog reportUserDialog;
    private AReportContextDialog reportContextDialog;
    private GiftsFansAdapter giftsAdapter;
    private LoadingProgressDialog loadingDialog;
    /**
     * Remembers the comment last sent for reporting, so removeComment knows what to drop when the
     * report result comes back with status 3.
     */
    private BookComment selectedComment = null;
    @BindView(R.id.reward_list)
    RecyclerView rvComments;
    @BindView(R.id.gifts)
    RecyclerView rvGiftsFans;
    @BindView(R.id.series)
    RecyclerView rvSeries;
    @BindView(R.id.rl_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.ll_top_content)
    LinearLayout ll_top_content;
    @BindView(R.id.rl_bottom_content)
    RelativeLayout rl_bottom_content;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;
    @BindView(R.id.bt_home_retry)
    Button homeRetry;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.view_inner)
    View tvExpandBg;
    @BindView(R.id.comment_hint)
    TextView tvEmptyComment;
    @BindView(R.id.tv_security_period_button)
    TextView tvDownLoadDiscount;
    @BindView(R.id.tv_view_all)
    TextView tvViewAll;
    @BindView(R.id.tv_series_view_all)
    TextView tvSeriesViewAll;
    @BindView(R.id.rv_tags)
    RecyclerView rv_tags;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.tv_post_comment)
    TextView tvPostComment;
    @BindView(R.id.tv_series_name)
    TextView tvSeriesName;
    private ShareDialog shareDialog = null;
    private CopyrightInfo copyrightInfo;
    private String dmcaEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    /**
     * An empty id opens nothing. A new instance is started even when called from this activity, so
     * series and recommendation clicks stack detail pages.
     */
    public static void start(Context context, String bookId) {
        if (!bookId.isEmpty()) {
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra(BookDetailActivity.EXTRA_BOOK_ID, bookId);
            context.startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // Set status bar color for this Activity
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // Only stored here. The first request for it is made at the end of initViews.
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
    }

    @Override
    public void initToolbar() {

    }

    /**
     * Reloads the comments when they were updated elsewhere
     */
    private void onCommentUpdated(Object value) {
        // The event payload is ignored. loadComments hides the comment area and shows the spinner
        // until the fresh first page arrives in showComments.
        loadComments();
    }

    private void onGiftUpdated(Object value) {
        // A gift change reloads the whole detail rather than just the gift row, so showBookDetail
        // re-renders every section, the gift list included.
        bookPresenter.loadBookDetail(bookId);
    }

    private void onAuthorClick(View view) {
        // authorId is empty before the detail loads or when the book has no author. In the second
        // case showBookDetail has already hidden this row.
        if (TextUtils.isEmpty(authorId)) {
            return;
        }
        AuthorDetailActivity.start(this, authorId);
    }

    /**
     * onClick Series List
     */
    private void onSeriesItemClick(int position) {
        // Opens the tapped series book as a new detail page, using the adapter item at the tapped
        // position.
        start(this, seriesAdapter.getItem(position).getBookIdString());
    }

    private void onShareEmailClick(View view) {
        if (dmcaEmail.length() > 0) {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{dmcaEmail});
            String dmcaTitle = getResources().getString(R.string.review_category);
            email.putExtra(Intent.EXTRA_SUBJECT, dmcaTitle);
            email.putExtra(Intent.EXTRA_TEXT, dmcaEmail);
            email.setType("text/html");
            startActivity(Intent.createChooser(email,
                    getResources().getString(R.string.app_name)));
        }
        // The dialog is dismissed whether or not an email chooser was opened.
        shareDialog.dismiss();
    }

    private void setupListeners() {
        mContentCount.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Before the detail loads, the chapter count does nothing, because the chapter
                // list needs the built record.
                if (bookRecord != null) {
                    ChapterListActivity.start(BookDetailActivity.this, bookRecord);
                }
            }
        });

        ivDownload.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ToastUtil.showShort("弹出下载弹框");
            }
        });

        tvPostComment.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Posting needs a logged-in user. Otherwise the login screen opens and the comment
                // editor does not.
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.start(BookDetailActivity.this);
                    return;
                }
                PostCommentActivity.start(BookDetailActivity.this, bookId, 0.0F);
            }
        });

        tvViewAll.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                CommentListActivity.start(BookDetailActivity.this, bookId);
            }
        });

        tvSeriesViewAll.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // series is only non-null after a detail with a series has loaded. Its id is
                // passed as a string together with its title.
                if (series != null) {
                    SeriesListActivity.start(BookDetailActivity.this, String.valueOf(series.getSid()), series.getTitle());
                }
            }
        });

        rl_author.setOnClickListener(this::onAuthorClick);

        ivBookReport.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showReportDialog();
            }
        });

        ivClose.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
    }


    private void setupComments() {
        rvComments.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commentAdapter = new CommentAdapter(this, comments, new CommentActionListener());
        rvComments.setAdapter(commentAdapter);
    }

    private void setupGifts() {
        List<BookBean.GiftsFansItem> giftList = new ArrayList<>();
        giftsAdapter = new GiftsFansAdapter(this, giftList);
        rvGiftsFans.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvGiftsFans.setAdapter(giftsAdapter);
    }

    private void setupRecommend() {
        mRvRecommendBooks.setHasFixedSize(true);
        mRvRecommendBooks.setLayoutManager(new GridLayoutManager(context, 3));
        recommendAdapter = new HomeBookCallbackAdapter(context, recommendBooks, this);
        mRvRecommendBooks.setAdapter(recommendAdapter);
        mRvRecommendBooks.addItemDecoration(new GridSpacingDecoration(ScreenUtil.dp2px(4), ScreenUtil.dp2px(21), getResources().getColor(R.color.line_color)));
    }

    private void setupSeries() {
        rvSeries.setHasFixedSize(true);
        rvSeries.setLayoutManager(new GridLayoutManager(context, 3));
        seriesAdapter = new BookDetailSeriesAdapter(context);
        rvSeries.setAdapter(seriesAdapter);
        rvSeries.addItemDecoration(new GridSpacingDecoration(ScreenUtil.dp2px(4), 0, getResources().getColor(R.color.line_color)));
        seriesAdapter.setOnItemClickListener(this::onSeriesItemClick);
    }

    private void setupTags() {
        rv_tags.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tagAdapter = new BookTagAdapter(context, tags);
        LinearSpacingDecoration decoration = new LinearSpacingDecoration(ScreenUtil.dp2px(8));
        decoration.setIncludeEdge(true, ScreenUtil.dp2px(16));
        rv_tags.addItemDecoration(decoration);
        rv_tags.setAdapter(tagAdapter);
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initViews() {
        // Both presenters are attached before the first loadBookDetail call below, so the
        // callbacks for that request reach this view.
        bookPresenter.attachView(this);
        commentPresenter.attachView(this);
        setupRecommend();
        setupTags();
        setupGifts();
        setupComments();
        setupSeries();
        setupListeners();
        // Both subscriptions use this activity as the lifecycle owner, so their delivery follows
        // the activity's lifecycle.
        LiveEventBus.get("TAG_UPDATE_COMMENT").observe(this, this::onCommentUpdated);
        LiveEventBus.get("EVENT_UPDATE_GIFT_ABOUT_DETAIL").observe(this, this::onGiftUpdated);
        reportUserDialog = new AReportUserDialog(this);
        reportContextDialog = new AReportContextDialog(this);
        loadingDialog = new LoadingProgressDialog(this);
        // Retry hides the error view, shows the full-page spinner again and repeats the detail
        // request. showBookDetail or onError then settles the page.
        homeRetry.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ll_progressbar.setVisibility(View.VISIBLE);
                rl_error_view.setVisibility(View.GONE);
                bookPresenter.loadBookDetail(BookDetailActivity.this.bookId);
            }
        });
        ll_progressbar.setVisibility(View.VISIBLE);
        bookPresenter.loadBookDetail(bookId);
    }

    /**
     * Marks the book as collected in the UI and in bookRecord. Disabling the icon stops further
     * clicks on it. Called after a successful shelf add and when a returning screen reports that
     * the book was collected.
     */
    public void markCollected() {
        ivCollect.setEnabled(false);
        if (bookRecord != null) {
            bookRecord.isJoinCollection = true;
        }
    }

    @OnClick(R.id.tv_book_long_intro)
    public void collapseLongIntro() {
        // Toggles between 20 lines and 3 lines. Expanding always hides the hint. Collapsing shows
        // the hint only when the laid-out text has at least 3 lines, matching the check posted in
        // showBookDetail.
        if (isIntroCollapsed) {
            mTvLongIntro.setMaxLines(20);
            isIntroCollapsed = false;
            tvExpand.setVisibility(View.GONE);
            tvExpandBg.setVisibility(View.GONE);
        } else {
            mTvLongIntro.setMaxLines(3);
            isIntroCollapsed = true;
            if (mTvLongIntro.getLayout().getLineCount() >= 3) {
                tvExpand.setVisibility(View.VISIBLE);
                tvExpandBg.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tv_expand)
    public void collapseExpand() {
        // Tapping the hint can only expand the intro. When the intro is already expanded, nothing
        // changes.
        if (isIntroCollapsed) {
            mTvLongIntro.setMaxLines(20);
            isIntroCollapsed = false;
            tvExpandBg.setVisibility(View.GONE);
            tvExpand.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_collect)
    public void onClickJoinCollection() {
        // Collecting needs a logged-in user. Otherwise the login screen opens.
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(this);
            return;
        }

        // - Add to current collection shelf
        if (!hasAddedShelf) {
            if (bookRecord != null) {
                // Treats every chapter as already known when the book is shelved. Both counts come
                // from the same chapter size in showBookDetail, for example 120 and 120.
                bookRecord.chaptersCount = bookRecord.newChaptersCount;
                CollectionManager.getInstance().addToCollection(bookRecord);
                // Adds the book to local storage and notifies collection screens before the server
                // request. The server's reply arrives in onAddedToShelf, which disables the icon.
                LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");

                //里面处理已加书架的toast
                bookPresenter.addBookToShelf(bookId);
            }
        }
    }

    @OnClick(R.id.tv_read)
    public void onClickRead() {
        // Reading is unavailable until the detail has loaded and bookRecord exists.
        if (bookRecord == null) {
            return;
        }

        EventTracker.logEnumEvent(AsEventEnums.OpenRead);
        // The series is passed along even when it is null, meaning the book has no series.
        ReadActivity.launchWithSeries(this, bookRecord, series);
    }


    @OnClick(R.id.iv_book_gift)
    public void openSendGiftsDialog() {
        // Without a book id, the gift dialog is not opened.
        if (TextUtils.isEmpty(bookId)) return;
        FragmentManager manager = getSupportFragmentManager();
        GiftsSendDialog dialog = GiftsSendDialog.newInstance(bookId);
        dialog.show(manager, "sendGiftsDialog");
    }


    @Override
    public void showLoadingDialog() {
        // Both loading methods skip when the activity is finishing or the dialog has been
        // released. finish sets the dialog to null.
        if (!isFinishing()) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showBookDetail(NetworkResult<BookBean> result) {
        // Expects the result to carry data, because book is used without a null check.
        BookBean book = result.getData();
        // Replaces the full-page spinner or error view with the two content blocks.
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.GONE);
        ll_top_content.setVisibility(View.VISIBLE);
        rl_bottom_content.setVisibility(View.VISIBLE);

        copyrightInfo = book.getCopyrightInfo();
        if (copyrightInfo !=null){
            ivBookReport.setVisibility(View.VISIBLE);
            dmcaEmail = copyrightInfo.getDmcaEmail();
        }
        llToolBarBtn.setVisibility(View.VISIBLE);
        ImageLoader.loadRoundedImage(context, book.getCover(), R.drawable.cover_book_default, 4, RoundedCornersTransformation.CornerType.ALL, mIvBookCover);

        // - Refresh collection status
        hasAddedShelf = book.isHasAddShelf();
        // A book that is already on the shelf gets a disabled collect icon.
        ivCollect.setEnabled(!hasAddedShelf);
        mTvBookTitle.setText(book.getBookName());

        // - Display author information
        authorId = book.getAuthorId();
        // Without an author id, the author row is hidden and the name and avatar are left unset.
        if (TextUtils.isEmpty(authorId)) {
            rl_author.setVisibility(View.GONE);
        } else {
            mTvAuthor.setText(book.getBookAuthor());
            ImageLoader.loadCircleImage(this, book.getAuthorAvatar(), R.drawable.default_avatar, ivAuthor);
        }

        // - Display Book's intro information
        mTvLongIntro.setText(book.getIntro());
        // As on collapsing: the "expand" hint and its patch show only while the collapsed text
        // fills 3 lines, so a shorter intro is not covered.
        mTvLongIntro.post(() -> {
            int expand = isIntroCollapsed && mTvLongIntro.getLayout().getLineCount() >= 3 ? View.VISIBLE : View.GONE;
            tvExpand.setVisibility(expand);
            tvExpandBg.setVisibility(expand);
        });

        // - Display Book's status information
        StringBuilder info = new StringBuilder();

        // The status line is built as category, word count and an optional state, separated by
        // dots. An empty category is skipped, so the line then starts with a separator.
        String category = book.getCateString();
        // 分类
        if (!TextUtils.isEmpty(category)) {
            info.append(category);
        }

        // The flag changes only the spacing. When true, each dot has two spaces on each side and
        // the unit follows the count directly. When false, one space is used on each side and one
        // space before the unit. For example, when false the line reads "category · count unit ·
        // state".
        boolean isOwner = UserManager.getInstance().isTraditionalChinese(); // 繁体为true,简体为false

        // 字数
        info.append(isOwner ? "  " : " ").append("·").append(isOwner ? "  " : " ").append(StringUtils.formatCount(book.getWordCount(), this)).append(isOwner ? "" : " ").append(getResources().getString(R.string.unit_word)); // 添加状态信息
        // State 0 appends the on-going label and state 1 the completed label. Any other value
        // appends no status segment.
        if (book.getBookCompleteState() == 0) { // 进行中
            info.append(isOwner ? "  " : " ").append("·").append(isOwner ? "  " : " ").append(context.getResources().getString(R.string.On_going));
        } else if (book.getBookCompleteState() == 1) {
            info.append(isOwner ? "  " : " ").append("·").append(isOwner ? "  " : " ").append(context.getResources().getString(R.string.completed_state));
        }

        tvBookStatus.setText(info);

        // When a book has no tags, the row is hidden and the previous tags stay in the list.
        boolean hasTags = book.getTags() != null && book.getTags().size() > 0;
        if (hasTags) {
            rv_tags.setVisibility(View.VISIBLE);
            tags.clear();
            tags.addAll(book.getTags());
            tagAdapter.notifyDataSetChanged();
        } else {
            rv_tags.setVisibility(View.GONE);
        }

        // - Display Book's basic information
        mContentCount.setText(getString(R.string.book_detail_chapter_count, book.getChapterSize()));

        // - Load GiftFans information
        showGifts(book.getPresentTopList());

        // - Load series information
        bindSeries(book);

        // - Load comment information
        bindComments(book.getComments(), book.getCommentTotalSize());

        // - Load recommend information
        boolean hasRecommend = book.getRecommendBooks().size() > 0;
        // Expects a non-null recommendation list. When it is empty, only the section title is
        // hidden.
        if (hasRecommend) {
            mTvRecommendBookList.setVisibility(View.VISIBLE);
            recommendBooks.clear();
            recommendBooks.addAll(book.getRecommendBooks());
            recommendAdapter.notifyDataSetChanged();
        } else {
            mTvRecommendBookList.setVisibility(View.GONE);
        }

        // - Build the book record used for reading and the shelf
        bookRecord = new Reco$RecommendBooks();
        bookRecord.title = book.getBookName();
        bookRecord._id = String.valueOf(book.getBookId());
        bookRecord.cover = book.getCover();
        bookRecord.lastChapter = book.getLastUpdateChapterName();
        // The timestamp is the device's current time at load, not an update time from the server.
        bookRecord.updated = String.valueOf(System.currentTimeMillis());
        // Carries the shelf flag into the record, so readers of the record see the same state as
        // the collect icon.
        bookRecord.isJoinCollection = hasAddedShelf;
        // Starts the last-read chapter as a string resource label, because no chapter has been
        // read from this page.
        bookRecord.lastReadChapter = getResources().getString(R.string.unsubscribe);
        bookRecord.chaptersCount = book.getChapterSize();
        bookRecord.shortIntro = book.getIntro();
        bookRecord.newChaptersCount = book.getChapterSize();
    }

    /**
     * Always shows three or fewer entries. More than 3 gifts are cut to the first 3. A list of 3
     * or fewer gets one blank item appended. For example, 5 gifts show 3, 2 gifts show 3 entries
     * with the last blank, and null or empty shows one blank item.
     */
    private void showGifts(List<BookBean.GiftsFansItem> giftList) {
        if (giftList == null) {
            giftList = new ArrayList<>();
        }

        if (giftList != null && giftList.size() > 3) {
            giftList = giftList.subList(0, 3);
        } else {
            giftList.add(new BookBean.GiftsFansItem());
        }

        giftsAdapter.clear();
        giftsAdapter.setData(giftList);
    }

    private void bindComments(List<BookComment> comments, int totalSize) {
        // An empty comment list returns early and leaves the comment area as it was, with no
        // count, hint or list changes.
        if (comments.size() == 0) {
            return;
        }
        // Shows the server's total, not the number of listed comments. For example, 10 received
        // with a total of 57 shows "57" and lists 3.
        cmt_count.setText(String.valueOf(totalSize));
        tvEmptyComment.setVisibility(View.GONE);
        tvViewAll.setVisibility(View.VISIBLE);
        rvComments.setVisibility(View.VISIBLE);
        this.comments.clear();
        // subList is only a view, but addAll copies its elements into the field list, so the
        // adapter does not hold the caller's list.
        List<BookComment> commentsTop3 = comments.size() > 3 ? comments.subList(0, 3) : comments;
        this.comments.addAll(commentsTop3);
        this.commentAdapter.notifyDataSetChanged();
    }

    private void showReportDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, copyrightInfo, this::onShareEmailClick);
        }
        shareDialog.show(ivBookReport);
    }

    /**
     * Hides the comment list, hint and view-all link while the first page is fetched again.
     * showComments restores them.
     */
    private void loadComments() {
        pbLoading.setVisibility(View.VISIBLE);
        tvEmptyComment.setVisibility(View.GONE);
        rvComments.setVisibility(View.GONE);
        tvViewAll.setVisibility(View.GONE);
        bookPresenter.loadComments(bookId, 1, 1, 0, true);
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        if (o instanceof BookBean) {
            BookBean recommendBook = (BookBean) o;
            start(this, recommendBook.getBookStringId());
        } else if (o instanceof HomeBook) {
            HomeBook homeBook = (HomeBook) o;
            start(this, String.valueOf(homeBook.getBookId()));
        }
    }

    @Override
    public void showStatusCode(int statusCode) {
        // Status 3 also removes the reported comment's author's comments from the list. The
        // loading dialog closes and the success toast shows for every status code.
        if (statusCode == 3) {
            removeComment();
        }
        hideLoadingDialog();
        ToastUtil.showShort(getResources().getString(R.string.report_success));
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void showComments(NetworkResult<CommentListBean> model, int page, boolean isLoadMore) {
        pbLoading.setVisibility(View.GONE);
        // A total of 0 shows the empty hint. Otherwise the first 3 comments are listed and the
        // total is formatted in the default locale.
        if (model.getData().getTotalSize() == 0) {
            tvEmptyComment.setVisibility(View.VISIBLE);
            rvComments.setVisibility(View.GONE);
            tvViewAll.setVisibility(View.GONE);
        } else {
            tvEmptyComment.setVisibility(View.GONE);
            rvComments.setVisibility(View.VISIBLE);
            tvViewAll.setVisibility(View.VISIBLE);
            comments.clear();

            List<BookComment> commentsTop3 = model.getData().getList().size() > 3 ? model.getData().getList().subList(0, 3) : model.getData().getList();
            comments.addAll(commentsTop3);
            commentAdapter.notifyDataSetChanged();
            cmt_count.setText(String.format(Locale.getDefault(), "%d", model.getData().getTotalSize()));
        }
    }

    @Override
    public void showStatus(int status, String message) {
        // Closes the loading dialog that showLoadingDialog opened and shows the server's message.
        hideLoadingDialog();
        ToastUtil.showShort(message);
    }

    @Override
    public void onError(int code) {
        // Code 1002 only settles the comment area, showing either the empty hint or the list
        // still held in comments. Any other code swaps the whole page for the error view with
        // its retry button.
        if (code == 1002) {
            pbLoading.setVisibility(View.GONE);
            if (comments.size() == 0) {
                tvEmptyComment.setVisibility(View.VISIBLE);
                rvComments.setVisibility(View.GONE);
                tvViewAll.setVisibility(View.GONE);
            } else {
                tvEmptyComment.setVisibility(View.GONE);
                rvComments.setVisibility(View.VISIBLE);
                tvViewAll.setVisibility(View.VISIBLE);
            }
        } else {
            // Hides both content blocks so that only the error view and its retry button remain.
            ll_progressbar.setVisibility(View.GONE);
            rl_error_view.setVisibility(View.VISIBLE);
            ll_top_content.setVisibility(View.GONE);
            rl_bottom_content.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the result code that carries the collected flag. The extra is read as a
        // Serializable and unboxed, so it must be a Boolean.
        if (resultCode == 101) {
            boolean isCollected = (boolean) data.getSerializableExtra("RESULT_IS_COLLECTED");
            if (isCollected) {
                markCollected();
            }
        }
    }

    @Override
    public void finish() {
        if (bookPresenter != null) {
            bookPresenter.detachView();
        }
        if (commentPresenter != null) {
            commentPresenter.detachView();
        }
        if (reportUserDialog != null) {
            this.reportUserDialog.dismiss();
            this.reportUserDialog = null;
        }
        if (reportContextDialog != null) {
            this.reportContextDialog.dismiss();
            this.reportContextDialog = null;
        }
        hideLoadingDialog();
        loadingDialog = null;
        super.finish();
    }

    /**
     * 举报评论
     */
    class ReplyDialogListener implements OnRvItemClickListener<BookComment> {
        @Override
        public void onItemClick(View view, int position, BookComment model) {
            reportContextDialog.setReportData(model, position, new CommentReplyListener());
            reportContextDialog.show();
        }
    }

    /**
     * This is the last step of a report. It stores the comment for removeComment, shows the
     * loading dialog and submits the chosen action. showStatusCode or showStatus closes the
     * dialog.
     */
    class CommentReplyListener implements OnItemActionListener<BookComment> {

        @Override
        public void onItemAction(View view, int position, int actionId, BookComment commentData) {
            selectedComment = commentData;
            showLoadingDialog();
            commentPresenter.submitReport(actionId, commentData.getCommentId(), position);
        }
    }

    /**
     * 评论：点赞/举报 按钮操作
     */
    class CommentActionListener implements OnItemActionListener<BookComment> {

        /**
         * Action 1 opens the report flow. Any other action toggles the like, unliking when
         * getILike is true and liking otherwise.
         */
        @Override
        public void onItemAction(View view, int position, int actionId, BookComment commentData) {
            // - Check login state
            if (!UserManager.getInstance().isLogin()) {
                LoginActivity.start(BookDetailActivity.this);
                return;
            }

            if (actionId == 1) {
                // 打开举报弹窗
                reportUserDialog.setReportData(commentData, new ReplyDialogListener());
                reportUserDialog.show();
            } else {
                if (commentData.getILike()) {//已点赞--->点赞取消反馈
                    bookPresenter.unlikeComment(commentData.getCommentId());
                } else { //未点赞--->点赞反馈
                    bookPresenter.likeComment(commentData.getCommentId());
                }
            }
        }
    }

    /**
     * Walks backwards so that removing an element does not shift the ones still to be checked.
     * Every comment whose uid matches the selected one, ignoring case, is dropped. For example,
     * comments by u1, u2 and U1 with u1 selected leave only the u2 comment and show "(1)".
     */
    private void removeComment() {
        if (selectedComment == null) {
            return;
        }
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).getUid().equalsIgnoreCase(selectedComment.getUid())) {
                comments.remove(i);
            }
        }
        commentAdapter.notifyDataSetChanged();
        cmt_count.setText(String.format(Locale.getDefault(), "(%d)", comments.size()));
        if (comments.size() == 0) {
            tvEmptyComment.setVisibility(View.VISIBLE);
            rvComments.setVisibility(View.GONE);
            tvViewAll.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_gifts_rank)
    public void showBookGiftsRank() {
        FragmentManager manager = getSupportFragmentManager();
        GiftsAllFansFragment dialog = GiftsAllFansFragment.newInstance(bookId);
        dialog.show(manager, "allFansDialog");
    }

    private void bindSeries(BookBean book) {
        // A missing series hides the whole row. Otherwise the adapter is cleared and refilled with
        // the series books.
        series = book.getBookSeries();
        if (series == null) {
            rl_series.setVisibility(View.GONE);
        } else {
            rl_series.setVisibility(View.VISIBLE);
            tvSeriesName.setText(series.getTitle());
            // A series of fewer than 3 books hides the view-all link. For example, 2 books hide
            // it, while 3 leave it as it was.
            if (series.getBookCount() < 3) {
                tvSeriesViewAll.setVisibility(View.GONE);
            }
            seriesAdapter.clear();
            seriesAdapter.addAll(series.getBookList());
            seriesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onAddedToShelf() {
        markCollected();
        ToastUtil.showShort(String.format(getString(R.string.collection_shelf_added), bookRecord.title));
    }

}
