/*
 * Butter Knife binding that fills StoreItemActivity's list, refresh, progress, error and retry
 * views from the layout, and nulls them again on unbind.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class StoreItemActivity_ViewBinding implements Unbinder {
  private StoreItemActivity target;

  @UiThread
  public StoreItemActivity_ViewBinding(StoreItemActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from activity_store_tab; the quoted text names the
    // field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_pbar = Utils.findRequiredViewAsType(source, R.id.ll_pbar, "field 'll_pbar'", RelativeLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RelativeLayout.class);
    target.homeRetry = Utils.findRequiredViewAsType(source, R.id.home_retry, "field 'homeRetry'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreItemActivity target = this.target;
    // A second unbind call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled; no listeners were set here, so none need removing.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_pbar = null;
    target.errorView = null;
    target.homeRetry = null;
  }
}
