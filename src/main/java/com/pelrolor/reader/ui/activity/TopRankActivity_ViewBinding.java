/*
 * Connects TopRankActivity's pager and tab fields to views in the inflated layout, and clears them
 * again. The constructor looks each view up by id and casts it, failing with an exception that
 * names the field if one is missing. unbind nulls both fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelrolor.reader.R;

public class TopRankActivity_ViewBinding implements Unbinder {
  private TopRankActivity target;

  @UiThread
  public TopRankActivity_ViewBinding(TopRankActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.category, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
