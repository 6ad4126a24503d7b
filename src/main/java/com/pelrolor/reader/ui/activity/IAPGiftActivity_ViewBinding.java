/*
 * Binds the gift activity's layout views into its fields and clears them again, in the ButterKnife
 * style. The constructor looks up each id in the given root view and casts it to the field's type.
 * unbind nulls the same fields so the activity no longer refers to its views. Both methods must
 * list the same set of fields.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class IAPGiftActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private IAPGiftActivity target;

  /**
   * Each lookup is required, so an id missing from the layout or a view of another type fails at
   * bind time with an exception naming the field in its description string.
   */
  @UiThread
  public IAPGiftActivity_ViewBinding(IAPGiftActivity target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", FrameLayout.class);
    target.tv_vip_item_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_item_price, "field 'tv_vip_item_price'", TextView.class);
    target.tv_gift_item4 = Utils.findRequiredViewAsType(source, R.id.tv_gift_item4, "field 'tv_gift_item4'", TextView.class);
    target.tv_gift_bottom_price = Utils.findRequiredViewAsType(source, R.id.tv_gift_bottom_price, "field 'tv_gift_bottom_price'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.tv_vip_item3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_item3, "field 'tv_vip_item3'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_item = Utils.findRequiredViewAsType(source, R.id.tv_title_item, "field 'tv_title_item'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_title_item2 = Utils.findRequiredViewAsType(source, R.id.tv_title_item2, "field 'tv_title_item2'", TextView.class);
    target.tv_gift_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_gift_txt1, "field 'tv_gift_txt1'", TextView.class);
    target.tv_gift_txt4 = Utils.findRequiredViewAsType(source, R.id.tv_gift_txt4, "field 'tv_gift_txt4'", TextView.class);
    target.rl_gift_bottom = Utils.findRequiredViewAsType(source, R.id.rl_gift_bottom, "field 'rl_gift_bottom'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    IAPGiftActivity target = this.target;
    // A second unbind call is rejected, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the instance counts as unbound even if a later
    // step fails.
    this.target = null;

    target.ll_content = null;
    target.ll_progressbar = null;
    target.rl_error_view = null;
    target.ll_parent = null;
    target.tv_vip_item_price = null;
    target.tv_gift_item4 = null;
    target.tv_gift_bottom_price = null;
    target.btn_pay = null;
    target.tv_vip_item3 = null;
    target.tv_title = null;
    target.tv_title_item = null;
    target.tv_title2 = null;
    target.tv_title_item2 = null;
    target.tv_gift_txt1 = null;
    target.tv_gift_txt4 = null;
    target.rl_gift_bottom = null;
  }
}
