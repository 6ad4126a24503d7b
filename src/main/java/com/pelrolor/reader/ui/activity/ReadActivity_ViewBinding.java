/*
 * Binds the reading screen's views into ReadActivity's fields, then clears them again. The
 * constructor looks up each view by resource id inside source, checks it against the expected
 * class, and stores it on the target. unbind nulls the same fields and drops the target reference.
 * Create one binding per inflated layout and call unbind once; a second call throws
 * IllegalStateException.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrolor.reader.R;
import com.pelrolor.reader.view.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. unbind uses null here to tell that the bindings were
   * already cleared.
   */
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    // Field names do not always follow the ids (mIvBack comes from tv_book_page_back,
    // tvBookAuthorName from tv_avad_name). Renaming a layout id means editing the id argument
    // here, not the field.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.tv_book_page_back, "field 'mIvBack'", ImageView.class);
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.ll_book_top_menu_layout, "field 'mAblTopMenu'", AppBarLayout.class);
    target.ivAddShelf = Utils.findRequiredViewAsType(source, R.id.iv_add_shelf, "field 'ivAddShelf'", ImageView.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_page_content, "field 'mPvPage'", PageView.class);
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_page_title, "field 'mTvBookTitle'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.book_read_bottom_menu_layout, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_chapter_category, "field 'mTvCategory'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_book_setting, "field 'mTvSetting'", TextView.class);
    target.read_cmt_count = Utils.findRequiredViewAsType(source, R.id.read_cmt_count, "field 'read_cmt_count'", TextView.class);
    target.read_tv_comment = Utils.findRequiredViewAsType(source, R.id.read_tv_comment, "field 'read_tv_comment'", TextView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tv_chapter_name = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter_name, "field 'tv_chapter_name'", TextView.class);
    target.tv_chapter_count = Utils.findRequiredViewAsType(source, R.id.tv_total_chapter, "field 'tv_chapter_count'", TextView.class);
    // The layout must declare ll_book_buy as an ImageView despite its prefix, or binding fails at
    // this line.
    target.mIvBookBuy = Utils.findRequiredViewAsType(source, R.id.ll_book_buy, "field 'mIvBookBuy'", ImageView.class);
    target.mBookReadTop = Utils.findRequiredViewAsType(source, R.id.book_read_top, "field 'mBookReadTop'", RelativeLayout.class);
    // mChapterList is bound as a LinearLayout, while the ListView that holds the entries comes
    // from lv_category.
    target.mChapterList = Utils.findRequiredViewAsType(source, R.id.lv_chapter_list, "field 'mChapterList'", LinearLayout.class);
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'mLvCategory'", ListView.class);
    target.rl_series = Utils.findRequiredViewAsType(source, R.id.rl_series, "field 'rl_series'", RelativeLayout.class);
    target.llFirstCoverPage = Utils.findRequiredViewAsType(source, R.id.ll_first_cover_page, "field 'llFirstCoverPage'", LinearLayout.class);
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_avad_name, "field 'tvBookAuthorName'", TextView.class);
    target.tv_book_series = Utils.findRequiredViewAsType(source, R.id.tv_book_series, "field 'tv_book_series'", TextView.class);
    target.llGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
    target.tvGuideOk = Utils.findRequiredViewAsType(source, R.id.tv_guide_ok, "field 'tvGuideOk'", TextView.class);
    target.ivCategorySort = Utils.findRequiredViewAsType(source, R.id.iv_category_sort, "field 'ivCategorySort'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field is nulled before the views are cleared, so any later
    // unbind call fails the check above.
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the set bound in the constructor. A field added there must also be cleared
    // here, or the activity keeps that view alive.
    target.toolbar = null;
    target.llBottomBar = null;
    target.mIvBack = null;
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.ivAddShelf = null;
    target.mPvPage = null;
    target.mTvBookTitle = null;
    target.mLlBottomMenu = null;
    target.mTvCategory = null;
    target.mTvNightMode = null;
    target.mTvSetting = null;
    target.read_cmt_count = null;
    target.read_tv_comment = null;
    target.rlComment = null;
    target.ivComment = null;
    target.tv_chapter_name = null;
    target.tv_chapter_count = null;
    target.mIvBookBuy = null;
    target.mBookReadTop = null;
    target.mChapterList = null;
    target.mLvCategory = null;
    target.rl_series = null;
    target.llFirstCoverPage = null;
    target.ivBookCover = null;
    target.tvBookName = null;
    target.tvBookAuthorName = null;
    target.tv_book_series = null;
    target.llGuide = null;
    target.tvGuideOk = null;
    target.ivCategorySort = null;
  }
}
