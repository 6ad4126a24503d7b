/*
 * Connects a BookDetailActivity to its layout. The constructor looks up each required view in
 * source, casts it into the activity's field, and for six views sets a debouncing listener that
 * calls one activity method. Those six views are also kept here so unbind can remove their
 * listeners; unbind then clears every field and can run only once.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

/**
 * Binds the detail page's views and its six click handlers; unbind releases them.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: non-null from construction until unbind, which refuses to run when
   * it is null.
   */
  private BookDetailActivity target;

  /**
   * Held only so unbind can remove this view's listener; the same holds for the five fields below.
   */
  private View viewTvBookLongIntro;

  private View viewTvExpand;

  private View viewBtnCollect;

  private View viewTvRead;

  private View viewIvBookGift;

  private View viewTvGiftsRank;

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener, so each lookup is copied into its own field
    // before the next one overwrites it.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type, and the quoted description names the field in that message.
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'mTvBookTitle'", TextView.class);
    target.mContentCount = Utils.findRequiredViewAsType(source, R.id.tv_book_content_count, "field 'mContentCount'", TextView.class);
    // Found once as a plain View, then cast for the field, so the field and the listener share one
    // object.
    view = Utils.findRequiredView(source, R.id.tv_book_long_intro, "field 'mTvLongIntro' and method 'collapseLongIntro'");
    target.mTvLongIntro = Utils.castView(view, R.id.tv_book_long_intro, "field 'mTvLongIntro'", TextView.class);
    viewTvBookLongIntro = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener drops further clicks until the main thread runs a re-enable
        // posted by the previous one, and that flag is shared by all six listeners, so two quick
        // taps on different views give one call.
        target.collapseLongIntro();
      }
    });
    target.mTvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.tv_recommend_book_list, "field 'mTvRecommendBookList'", TextView.class);
    target.mRvRecommendBooks = Utils.findRequiredViewAsType(source, R.id.rv_recommend_books, "field 'mRvRecommendBooks'", RecyclerView.class);
    target.tvBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_book_status, "field 'tvBookStatus'", TextView.class);
    target.cmt_count = Utils.findRequiredViewAsType(source, R.id.tv_cmt_count, "field 'cmt_count'", TextView.class);
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.tv_book_cover, "field 'mIvBookCover'", ImageView.class);
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar2, "field 'ivAuthor'", ImageView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'mTvAuthor'", TextView.class);
    // Declared as an ImageView field; castView throws if the view under this id is another type.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'ivCollect' and method 'onClickJoinCollection'");
    target.ivCollect = Utils.castView(view, R.id.btn_collect, "field 'ivCollect'", ImageView.class);
    viewBtnCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoinCollection();
      }
    });
    target.rl_series = Utils.findRequiredViewAsType(source, R.id.rl_series, "field 'rl_series'", RelativeLayout.class);
    target.rl_author = Utils.findRequiredViewAsType(source, R.id.rl_author, "field 'rl_author'", RelativeLayout.class);
    target.llToolBarBtn = Utils.findRequiredViewAsType(source, R.id.ll_toolbarBtn, "field 'llToolBarBtn'", LinearLayout.class);
    target.ivBookReport = Utils.findRequiredViewAsType(source, R.id.iv_bookReport, "field 'ivBookReport'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.reward_list, "field 'rvComments'", RecyclerView.class);
    target.rvGiftsFans = Utils.findRequiredViewAsType(source, R.id.gifts, "field 'rvGiftsFans'", RecyclerView.class);
    target.rvSeries = Utils.findRequiredViewAsType(source, R.id.series, "field 'rvSeries'", RecyclerView.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.rl_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.ll_top_content = Utils.findRequiredViewAsType(source, R.id.ll_top_content, "field 'll_top_content'", LinearLayout.class);
    target.rl_bottom_content = Utils.findRequiredViewAsType(source, R.id.rl_bottom_content, "field 'rl_bottom_content'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    // homeRetry only gets its field here; this binding sets no listener on it.
    target.homeRetry = Utils.findRequiredViewAsType(source, R.id.bt_home_retry, "field 'homeRetry'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'collapseExpand'");
    target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    viewTvExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapseExpand();
      }
    });
    // Typed as plain View, so any widget under this id passes the type check.
    target.tvExpandBg = Utils.findRequiredViewAsType(source, R.id.view_inner, "field 'tvExpandBg'", View.class);
    target.tvEmptyComment = Utils.findRequiredViewAsType(source, R.id.comment_hint, "field 'tvEmptyComment'", TextView.class);
    target.tvDownLoadDiscount = Utils.findRequiredViewAsType(source, R.id.tv_security_period_button, "field 'tvDownLoadDiscount'", TextView.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    target.tvSeriesViewAll = Utils.findRequiredViewAsType(source, R.id.tv_series_view_all, "field 'tvSeriesViewAll'", TextView.class);
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvPostComment = Utils.findRequiredViewAsType(source, R.id.tv_post_comment, "field 'tvPostComment'", TextView.class);
    target.tvSeriesName = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'tvSeriesName'", TextView.class);
    // No activity field takes this view; it is found only to attach onClickRead and is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_read, "method 'onClickRead'");
    viewTvRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRead();
      }
    });
    // Same pattern: looked up only for its listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_book_gift, "method 'openSendGiftsDialog'");
    viewIvBookGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSendGiftsDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gifts_rank, "method 'showBookGiftsRank'");
    viewTvGiftsRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBookGiftsRank();
      }
    });
  }

  /**
   * CallSuper means a subclass overriding unbind must still call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and the field cleared at once, so a second unbind throws at the check even
    // if this one fails later.
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no views after unbind; code touching these
    // fields afterwards gets null.
    target.mTvBookTitle = null;
    target.mContentCount = null;
    target.mTvLongIntro = null;
    target.mTvRecommendBookList = null;
    target.mRvRecommendBooks = null;
    target.tvBookStatus = null;
    target.cmt_count = null;
    target.mIvBookCover = null;
    target.ivAuthor = null;
    target.mTvAuthor = null;
    target.ivCollect = null;
    target.rl_series = null;
    target.rl_author = null;
    target.llToolBarBtn = null;
    target.ivBookReport = null;
    target.ivClose = null;
    target.rvComments = null;
    target.rvGiftsFans = null;
    target.rvSeries = null;
    target.ll_progressbar = null;
    target.ll_top_content = null;
    target.rl_bottom_content = null;
    target.rl_error_view = null;
    target.homeRetry = null;
    target.tvExpand = null;
    target.tvExpandBg = null;
    target.tvEmptyComment = null;
    target.tvDownLoadDiscount = null;
    target.tvViewAll = null;
    target.tvSeriesViewAll = null;
    target.rv_tags = null;
    target.pbLoading = null;
    target.ivDownload = null;
    target.tvPostComment = null;
    target.tvSeriesName = null;

    // Listeners go first, then the view references, so no view keeps a listener that still points
    // at the activity.
    viewTvBookLongIntro.setOnClickListener(null);
    viewTvBookLongIntro = null;
    viewTvExpand.setOnClickListener(null);
    viewTvExpand = null;
    viewBtnCollect.setOnClickListener(null);
    viewBtnCollect = null;
    viewTvRead.setOnClickListener(null);
    viewTvRead = null;
    viewIvBookGift.setOnClickListener(null);
    viewIvBookGift = null;
    viewTvGiftsRank.setOnClickListener(null);
    viewTvGiftsRank = null;
  }
}
