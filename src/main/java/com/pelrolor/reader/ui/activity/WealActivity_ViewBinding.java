/*
 * Binds the activity's annotated view fields for ButterKnife. The constructor looks up each id in
 * the source view, casts it to the declared type and stores it on the activity, and unbind nulls
 * every one of those fields again. Activity code can touch these views only between the two calls.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.pelrolor.reader.R;

/**
 * Holds the activity only between binding and unbind, so after unbind this object keeps no
 * reference to it.
 */
public class WealActivity_ViewBinding implements Unbinder {
  private WealActivity target;

  /**
   * findRequiredViewAsType throws when an id is missing or has the wrong type, and its message
   * names the field given in the string argument. So every id here must exist in the layout used
   * by the activity.
   */
  @UiThread
  public WealActivity_ViewBinding(WealActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvUserGifts = Utils.findRequiredViewAsType(source, R.id.tv_user_gifts, "field 'tvUserGifts'", TextView.class);
    target.rvCheckInDays = Utils.findRequiredViewAsType(source, R.id.rv_check_in_days, "field 'rvCheckInDays'", RecyclerView.class);
    target.rlCheckInContent = Utils.findRequiredViewAsType(source, R.id.rl_check_in_content, "field 'rlCheckInContent'", RelativeLayout.class);
    target.pgCheckIn = Utils.findRequiredViewAsType(source, R.id.pg_check_in, "field 'pgCheckIn'", ProgressBar.class);
    target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rv_daily, "field 'rvDaily'", RecyclerView.class);
    target.rcNew = Utils.findRequiredViewAsType(source, R.id.rc_new, "field 'rcNew'", RecyclerView.class);
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_check_in, "field 'tvCheckIn'", TextView.class);
    target.tvContinueCheckDays = Utils.findRequiredViewAsType(source, R.id.tv_continue_check_days, "field 'tvContinueCheckDays'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", RelativeLayout.class);
    target.rlErrorView = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rlErrorView'", RelativeLayout.class);
    target.adViewParent = Utils.findRequiredViewAsType(source, R.id.ad_view_parent, "field 'adViewParent'", RelativeLayout.class);
    target.fbNativeAdLayout = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_layout, "field 'fbNativeAdLayout'", NativeAdLayout.class);
    target.admobView = Utils.findRequiredViewAsType(source, R.id.admob_view, "field 'admobView'", TemplateView.class);
    target.llNewComer = Utils.findRequiredViewAsType(source, R.id.ll_newComer, "field 'llNewComer'", LinearLayout.class);
    target.llTaskContent = Utils.findRequiredViewAsType(source, R.id.ll_task_content, "field 'llTaskContent'", RelativeLayout.class);
    target.homeRetry = Utils.findRequiredViewAsType(source, R.id.home_retry, "field 'homeRetry'", Button.class);
  }

  /**
   * Clears target first, so a second unbind throws instead of running twice. After it, any
   * activity code that uses these fields finds null.
   */
  @Override
  @CallSuper
  public void unbind() {
    WealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.toolbar = null;
    target.tvUserGifts = null;
    target.rvCheckInDays = null;
    target.rlCheckInContent = null;
    target.pgCheckIn = null;
    target.rvDaily = null;
    target.rcNew = null;
    target.tvCheckIn = null;
    target.tvContinueCheckDays = null;
    target.llProgress = null;
    target.rlErrorView = null;
    target.adViewParent = null;
    target.fbNativeAdLayout = null;
    target.admobView = null;
    target.llNewComer = null;
    target.llTaskContent = null;
    target.homeRetry = null;
  }
}
