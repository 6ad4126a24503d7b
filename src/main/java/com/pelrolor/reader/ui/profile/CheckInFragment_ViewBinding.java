/*
 * Looks up the check-in screen's views inside a given root view, stores them in a
 * CheckInFragment's fields, and clears them again on unbind. The constructor fills every field at
 * once, so the layout must contain each id with the matching view type. unbind nulls those same
 * fields and drops the target, so one binding object can be unbound only once.
 */
package com.pelrolor.reader.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.pelrolor.reader.R;

public class CheckInFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this object fills. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private CheckInFragment target;

  @UiThread
  public CheckInFragment_ViewBinding(CheckInFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field text only labels that error. The ad containers cover a NativeAdLayout and a
    // TemplateView, plus their shared parent.
    target.recyclerview_checkin_days = Utils.findRequiredViewAsType(source, R.id.recyclerview_checkin_days, "field 'recyclerview_checkin_days'", RecyclerView.class);
    target.recyclerview_weal_list = Utils.findRequiredViewAsType(source, R.id.recyclerview_weal_list, "field 'recyclerview_weal_list'", RecyclerView.class);
    target.tv_check_in_button = Utils.findRequiredViewAsType(source, R.id.tv_check_in_button, "field 'tv_check_in_button'", TextView.class);
    target.tv_user_bean_size = Utils.findRequiredViewAsType(source, R.id.tv_user_bean_size, "field 'tv_user_bean_size'", TextView.class);
    target.tv_already_get_beans = Utils.findRequiredViewAsType(source, R.id.tv_already_get_beans, "field 'tv_already_get_beans'", TextView.class);
    target.tv_bottom_tip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tv_bottom_tip'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.iv_new_user_gift = Utils.findRequiredViewAsType(source, R.id.iv_new_user_gift, "field 'iv_new_user_gift'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.adViewParent = Utils.findRequiredViewAsType(source, R.id.adViewParent, "field 'adViewParent'", RelativeLayout.class);
    target.fbNativeAdLayout = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_layout, "field 'fbNativeAdLayout'", NativeAdLayout.class);
    target.admobView = Utils.findRequiredViewAsType(source, R.id.admob_view, "field 'admobView'", TemplateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can release its
    // fragment only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the fragment no longer holds the view tree after unbinding;
    // any code that reads these fields afterwards sees null.
    target.recyclerview_checkin_days = null;
    target.recyclerview_weal_list = null;
    target.tv_check_in_button = null;
    target.tv_user_bean_size = null;
    target.tv_already_get_beans = null;
    target.tv_bottom_tip = null;
    target.tv_rule = null;
    target.iv_new_user_gift = null;
    target.rl_content = null;
    target.ll_progressbar = null;
    target.rl_error_view = null;
    target.adViewParent = null;
    target.fbNativeAdLayout = null;
    target.admobView = null;
  }
}
