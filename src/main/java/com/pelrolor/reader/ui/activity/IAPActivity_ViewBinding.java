/*
 * Binds twelve views of IAPActivity's layout to its fields in the constructor and clears them in
 * unbind(). Each id is looked up under source and cast to the field's view type. unbind() may run
 * only once; afterwards the fields are null.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

/**
 * Wires the views to IAPActivity's @BindView fields.
 */
public class IAPActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(); null afterwards marks the binding as released.
   */
  private IAPActivity target;

  @UiThread
  public IAPActivity_ViewBinding(IAPActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or is of another type. The
    // quoted field description goes into the message.
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.rlPaymentError = Utils.findRequiredViewAsType(source, R.id.rlPaymentError, "field 'rlPaymentError'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    // The id is what gets looked up; the field name appears only in error text.
    target.tvCustomerSupport = Utils.findRequiredViewAsType(source, R.id.tv_customer_support, "field 'tvCustomerSupport'", TextView.class);
    target.tvErrorSupport = Utils.findRequiredViewAsType(source, R.id.tvErrorSupport, "field 'tvErrorSupport'", TextView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rvProducts, "field 'rvProducts'", RecyclerView.class);
    target.nslContent = Utils.findRequiredViewAsType(source, R.id.nslContent, "field 'nslContent'", NestedScrollView.class);
    target.tvPaymentRetry = Utils.findRequiredViewAsType(source, R.id.tvPaymentRetry, "field 'tvPaymentRetry'", TextView.class);
    target.tvProductValue = Utils.findRequiredViewAsType(source, R.id.tvProductValue, "field 'tvProductValue'", TextView.class);
    target.tvUserCoins = Utils.findRequiredViewAsType(source, R.id.tv_user_coins, "field 'tvUserCoins'", TextView.class);
    target.tvUserGifts = Utils.findRequiredViewAsType(source, R.id.tv_user_gifts, "field 'tvUserGifts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after the stored reference is set to
    // null.
    IAPActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are null, the activity no longer holds its views, so they can be collected
    // even if the activity object lives on.
    target.ll_progressbar = null;
    target.rlPaymentError = null;
    target.rl_error_view = null;
    target.btnRetry = null;
    target.tvCustomerSupport = null;
    target.tvErrorSupport = null;
    target.rvProducts = null;
    target.nslContent = null;
    target.tvPaymentRetry = null;
    target.tvProductValue = null;
    target.tvUserCoins = null;
    target.tvUserGifts = null;
  }
}
