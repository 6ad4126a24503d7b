/*
 * Binds the empty-state layout and the recycler view of TopFeaturedListActivity from the inflated
 * view, then releases them on unbind. The constructor finds each view by id and requires it to
 * exist with the expected type. unbind nulls both fields and the stored target.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class TopFeaturedListActivity_ViewBinding implements Unbinder {
  private TopFeaturedListActivity target;

  public TopFeaturedListActivity_ViewBinding(TopFeaturedListActivity target, View source) {
    this.target = target;

    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
    target.mRvMaleCategory = Utils.findRequiredViewAsType(source, R.id.rv_male_category, "field 'mRvMaleCategory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopFeaturedListActivity target = this.target;
    // The target is cleared just below, so any later unbind call fails here rather than touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_empty_view = null;
    target.mRvMaleCategory = null;
  }
}
