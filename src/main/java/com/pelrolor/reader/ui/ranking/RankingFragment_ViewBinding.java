/*
 * Looks up RankingFragment's six bound views in the inflated layout and puts a debounced click
 * listener on the search view that calls clickSearch. unbind reverses this: it nulls the fields,
 * removes the listener and drops the target, so a second call throws IllegalStateException.
 */
package com.pelrolor.reader.ui.ranking;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelrolor.reader.R;

public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View clickSearchView;

  @UiThread
  public RankingFragment_ViewBinding(final RankingFragment target, View source) {
    this.target = target;

    target.ll_pBar = Utils.findRequiredViewAsType(source, R.id.ll_pBar, "field 'll_pBar'", RelativeLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.btn_home_retry = Utils.findRequiredViewAsType(source, R.id.btn_home_retry, "field 'btn_home_retry'", Button.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    View view;
    // findRequiredView throws if the layout has no view with this id, naming the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_Search_qkk, "method 'clickSearch'");
    clickSearchView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap opens
    // search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pBar = null;
    target.errorView = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.btn_home_retry = null;
    target.llContainer = null;

    // The listener is removed before the reference is dropped so the view no longer calls into the
    // unbound fragment.
    clickSearchView.setOnClickListener(null);
    clickSearchView = null;
  }
}
