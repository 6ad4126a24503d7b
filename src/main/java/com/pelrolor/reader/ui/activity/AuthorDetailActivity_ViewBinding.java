/*
 * Connects AuthorDetailActivity's twelve @BindView fields to views found by id in the given root
 * view. Clicks on the expand label, the intro text and the follow button are routed to
 * collapseExpand, collapseLongIntro and onClickFollow. The three clickable views are also kept in
 * fields of their own, so unbind can take their listeners off after clearing the activity's
 * fields. A missing id or a wrong view type stops binding with an error that names the field.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class AuthorDetailActivity_ViewBinding implements Unbinder {
  private AuthorDetailActivity target;

  /**
   * Held only so unbind can remove the listener; the activity's own field is nulled separately.
   */
  private View tvExpandView;

  private View mTvlongIntroView;

  private View btnFollowView;

  @UiThread
  public AuthorDetailActivity_ViewBinding(final AuthorDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target.
    View view;
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    // Looked up once as a plain View and then cast, so the same instance gets the field, the
    // listener and tvExpandView; the description names both the field and the method for the error
    // text.
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'collapseExpand'");
    target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    tvExpandView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap runs collapseExpand once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapseExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_longIntro, "field 'mTvlongIntro' and method 'collapseLongIntro'");
    target.mTvlongIntro = Utils.castView(view, R.id.tv_longIntro, "field 'mTvlongIntro'", TextView.class);
    mTvlongIntroView = view;
    // Same pattern for the intro text, whose method toggles between collapsed and expanded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapseLongIntro();
      }
    });
    target.iv_author = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'iv_author'", ImageView.class);
    target.tvAuthor_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthor_name'", TextView.class);
    target.tv_follow_value = Utils.findRequiredViewAsType(source, R.id.tv_follow_value, "field 'tv_follow_value'", TextView.class);
    target.rvAuthorBooks = Utils.findRequiredViewAsType(source, R.id.rv_author_books, "field 'rvAuthorBooks'", RecyclerView.class);
    target.tvAuthorBooksTitle = Utils.findRequiredViewAsType(source, R.id.tv_author_books, "field 'tvAuthorBooksTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClickFollow'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    btnFollowView = view;
    // The debouncing also applies here, so a double tap on follow runs onClickFollow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorDetailActivity target = this.target;
    // Same guard as the other binding: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_progressbar = null;
    target.ll_content = null;
    target.rl_error_view = null;
    target.btnRetry = null;
    target.tvExpand = null;
    target.mTvlongIntro = null;
    target.iv_author = null;
    target.tvAuthor_name = null;
    target.tv_follow_value = null;
    target.rvAuthorBooks = null;
    target.tvAuthorBooksTitle = null;
    target.btnFollow = null;

    // Removes the listeners so these views stop calling into the released activity.
    tvExpandView.setOnClickListener(null);
    tvExpandView = null;
    mTvlongIntroView.setOnClickListener(null);
    mTvlongIntroView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
  }
}
