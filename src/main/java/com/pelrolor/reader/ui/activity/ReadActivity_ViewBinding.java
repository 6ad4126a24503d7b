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
import com.pelrolor.reader.view.page.PageView;

/**
 * Binds ReadActivity's view fields from a root view and clears them again in unbind(). It keeps a
 * reference to the activity only until unbind() runs.
 */
public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, and the quoted text
    // names the field in that error. Binding stops at the first failure, so the fields after it
    // stay unset.
    target.toolbar = Utils.findRequiredViewAsType(source, 2131297236, "field 'toolbar'", Toolbar.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, 2131296758, "field 'llBottomBar'", LinearLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, 2131296646, "field 'mIvBack'", ImageView.class);
    target.mDlSlide = Utils.findRequiredViewAsType(source, 2131296995, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, 2131296991, "field 'mAblTopMenu'", AppBarLayout.class);
    target.ivAddShelf = Utils.findRequiredViewAsType(source, 2131296653, "field 'ivAddShelf'", ImageView.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, 2131296998, "field 'mPvPage'", PageView.class);
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, 2131297263, "field 'mTvBookTitle'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, 2131296997, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, 2131297007, "field 'mTvCategory'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, 2131297009, "field 'mTvNightMode'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, 2131297010, "field 'mTvSetting'", TextView.class);
    target.read_cmt_count = Utils.findRequiredViewAsType(source, 2131296994, "field 'read_cmt_count'", TextView.class);
    target.read_tv_comment = Utils.findRequiredViewAsType(source, 2131297008, "field 'read_tv_comment'", TextView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, 2131297043, "field 'rlComment'", RelativeLayout.class);
    target.ivComment = Utils.findRequiredViewAsType(source, 2131296679, "field 'ivComment'", ImageView.class);
    target.tv_chapter_name = Utils.findRequiredViewAsType(source, 2131297326, "field 'tv_chapter_name'", TextView.class);
    target.tv_chapter_count = Utils.findRequiredViewAsType(source, 2131297325, "field 'tv_chapter_count'", TextView.class);
    target.mIvBookBuy = Utils.findRequiredViewAsType(source, 2131296665, "field 'mIvBookBuy'", ImageView.class);
    target.mBookReadTop = Utils.findRequiredViewAsType(source, 2131296747, "field 'mBookReadTop'", RelativeLayout.class);
    target.mChapterList = Utils.findRequiredViewAsType(source, 2131296762, "field 'mChapterList'", LinearLayout.class);
    target.mLvCategory = Utils.findRequiredViewAsType(source, 2131296996, "field 'mLvCategory'", ListView.class);
    target.rl_series = Utils.findRequiredViewAsType(source, 2131297077, "field 'rl_series'", RelativeLayout.class);
    target.llFirstCoverPage = Utils.findRequiredViewAsType(source, 2131296769, "field 'llFirstCoverPage'", LinearLayout.class);
    target.ivBookCover = Utils.findRequiredViewAsType(source, 2131296666, "field 'ivBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, 2131297313, "field 'tvBookName'", TextView.class);
    target.tvBookAuthorName = Utils.findRequiredViewAsType(source, 2131297311, "field 'tvBookAuthorName'", TextView.class);
    target.tv_book_series = Utils.findRequiredViewAsType(source, 2131297315, "field 'tv_book_series'", TextView.class);
    target.llGuide = Utils.findRequiredViewAsType(source, 2131296772, "field 'llGuide'", LinearLayout.class);
    target.tvGuideOk = Utils.findRequiredViewAsType(source, 2131297366, "field 'tvGuideOk'", TextView.class);
    target.ivCategorySort = Utils.findRequiredViewAsType(source, 2131296670, "field 'ivCategorySort'", ImageView.class);
  }

  /**
   * Single use: a second call throws because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later unbind() fails fast instead of
    // touching the activity again.
    this.target = null;

    // After this, the activity holds no view references. Any code that runs later must treat these
    // fields as possibly null.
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
