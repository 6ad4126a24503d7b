/*
 * Binds the indicator and view pager of SubRankActivity from the inflated layout, then clears them
 * on unbind. The constructor looks up each view by id and requires it to be present with the
 * expected type. unbind nulls both fields and drops the target.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.view.RVPIndicator;

public class SubRankActivity_ViewBinding implements Unbinder {
  private SubRankActivity target;

  public SubRankActivity_ViewBinding(SubRankActivity target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", RVPIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SubRankActivity target = this.target;
    // Because target is nulled below, a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
