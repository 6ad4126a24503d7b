/*
 * Connects TopXianMianListActivity's empty view, list and countdown fields to views in the
 * inflated layout, and clears them again on unbind. Each lookup finds the view by id and casts it
 * to the field's type, failing with an exception naming the field if the view is missing or of
 * another type.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.view.countdownview.CountdownView;

public class TopXianMianListActivity_ViewBinding implements Unbinder {
  private TopXianMianListActivity target;

  @UiThread
  public TopXianMianListActivity_ViewBinding(TopXianMianListActivity target, View source) {
    this.target = target;

    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
    target.mRvMaleCategory = Utils.findRequiredViewAsType(source, R.id.rv_category_male, "field 'mRvMaleCategory'", RecyclerView.class);
    target.count_down_view = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'count_down_view'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopXianMianListActivity target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws here instead
    // of touching the fields of a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_empty_view = null;
    target.mRvMaleCategory = null;
    target.count_down_view = null;
  }
}
