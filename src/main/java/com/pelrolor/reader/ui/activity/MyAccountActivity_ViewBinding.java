/*
 * Connects MyAccountActivity's annotated view fields to views found by id in the inflated layout,
 * after the base binding has bound the shared list views. Each lookup is required, so a view id
 * absent from the layout or a view of another type fails in the constructor; unbind nulls every
 * field here and then lets the base binding clear its own.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVActivity_ViewBinding;

public class MyAccountActivity_ViewBinding extends BaseRVActivity_ViewBinding {
  private MyAccountActivity target;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each description string names the field in the exception raised when its view is absent or
    // of another type.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.tvGifts = Utils.findRequiredViewAsType(source, R.id.tv_gifts, "field 'tvGifts'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.llFilter = null;
    target.tvFilter = null;
    target.tvCoins = null;
    target.tvGifts = null;
    target.btnRetry = null;
    target.tvRecharge = null;

    super.unbind();
  }
}
