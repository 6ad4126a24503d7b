/*
 * Butter Knife binding for BookStoreFragment: the constructor looks up the swipe layout, list,
 * progress view, error view, retry button and scroll view by id and stores each in the matching
 * fragment field. findRequiredViewAsType fails with the field's name if a view is missing or of
 * the wrong type. unbind clears the same six fields and can run only once per binding.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class BookStoreFragment_ViewBinding implements Unbinder {
  private BookStoreFragment target;

  @UiThread
  public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
    // The target is kept so unbind can later clear the same fragment's fields.
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.btn_home_retry = Utils.findRequiredViewAsType(source, R.id.btn_home_retry, "field 'btn_home_retry'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views that are going away.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.ll_progressbar = null;
    target.rl_error_view = null;
    target.btn_home_retry = null;
    target.scrollView = null;
  }
}
