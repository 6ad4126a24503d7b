/*
 * Binds BookStoreParentFragment's ViewPager, its two tab labels and the search bar from the
 * inflated view by id into its fields, and unbind sets them back to null. Each lookup fails if the
 * id is missing or the view has another type, and the message names the field.
 */
package com.pelrolor.reader.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class BookStoreParentFragment_ViewBinding implements Unbinder {
  private BookStoreParentFragment target;

  @UiThread
  public BookStoreParentFragment_ViewBinding(BookStoreParentFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tv_gril = Utils.findRequiredViewAsType(source, R.id.tv_gril, "field 'tv_gril'", TextView.class);
    target.tv_boy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tv_boy'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreParentFragment target = this.target;
    // Guards against unbinding twice: target is nulled right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tv_gril = null;
    target.tv_boy = null;
    target.rl_search = null;
  }
}
