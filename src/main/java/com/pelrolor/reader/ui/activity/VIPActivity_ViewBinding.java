/*
 * Connects the annotated fields of VIPActivity to views found by id in source, and wires the
 * rl_email view to clickEmail through a debouncing listener, which collapses rapid repeat taps.
 * Each lookup is required, so a missing id fails during construction with the field or method name
 * in the message. unbind clears the fields and the click listener and may run only once.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class VIPActivity_ViewBinding implements Unbinder {
  private VIPActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View emailView;

  @UiThread
  public VIPActivity_ViewBinding(final VIPActivity target, View source) {
    this.target = target;

    View view;
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.rv_buy_list = Utils.findRequiredViewAsType(source, R.id.rv_buy_list, "field 'rv_buy_list'", RecyclerView.class);
    target.item_vip_mid = Utils.findRequiredViewAsType(source, R.id.item_vip_mid, "field 'item_vip_mid'", LinearLayout.class);
    // Looked up as a plain View because the field is declared as View.
    target.rl_join_vip = Utils.findRequiredView(source, R.id.rl_join_vip, "field 'rl_join_vip'");
    target.tv_vip_banner_title = Utils.findRequiredViewAsType(source, R.id.tv_vip_banner_title, "field 'tv_vip_banner_title'", TextView.class);
    target.tv_vip_item3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_item3, "field 'tv_vip_item3'", TextView.class);
    target.tv_vip_item2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_item2, "field 'tv_vip_item2'", TextView.class);
    target.tv_vip_cancel = Utils.findRequiredViewAsType(source, R.id.tv_vip_cancel, "field 'tv_vip_cancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'clickEmail'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPActivity target = this.target;
    // A second call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.ll_progressbar = null;
    target.rl_error_view = null;
    target.btn_pay = null;
    target.rv_buy_list = null;
    target.item_vip_mid = null;
    target.rl_join_vip = null;
    target.tv_vip_banner_title = null;
    target.tv_vip_item3 = null;
    target.tv_vip_item2 = null;
    target.tv_vip_cancel = null;

    emailView.setOnClickListener(null);
    emailView = null;
  }
}
