/*
 * Ties MineFragment's fields to the inflated layout: the constructor looks up each view by id and
 * stores it in its field, and unbind clears those fields and the fragment reference again. The two
 * calls pair up, one bind per view tree and one unbind after it. Clearing the fields is what
 * MineFragment's onResume sees when it finds tv_balance null and skips its balance logic.
 */
package com.pelrolor.reader.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrolor.reader.R;

/**
 * Holds the fragment only between construction and unbind; a null fragment marks the bindings as
 * already cleared.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment fragment;

  /**
   * Must run on the UI thread with the fragment's root view as source, before initView or
   * initListener touch any of the fields.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type, so a changed layout fails here instead of later in the fragment.
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    fragment.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    fragment.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    fragment.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    fragment.ivVipTopBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_top_bg, "field 'ivVipTopBg'", ImageView.class);
    fragment.ivMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    fragment.tvVipBannerTitle = Utils.findRequiredViewAsType(source, R.id.tvVipBannerTitle, "field 'tvVipBannerTitle'", TextView.class);
    fragment.tvSettings = Utils.findRequiredViewAsType(source, R.id.tvSettings, "field 'tvSettings'", TextView.class);
    fragment.rl_read_history = Utils.findRequiredViewAsType(source, R.id.rl_read_history, "field 'rl_read_history'", RelativeLayout.class);
    fragment.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    // viewWealDot is declared as a plain View, so no type check is needed and findRequiredView is
    // enough.
    fragment.viewWealDot = Utils.findRequiredView(source, R.id.viewWealDot, "field 'viewWealDot'");
    fragment.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tvRecharge, "field 'tvRecharge'", TextView.class);
    fragment.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    fragment.ll_balance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'll_balance'", LinearLayout.class);
    fragment.ll_bean = Utils.findRequiredViewAsType(source, R.id.ll_bean, "field 'll_bean'", LinearLayout.class);
    fragment.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    fragment.tv_bean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'tv_bean'", TextView.class);
    fragment.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    fragment.rl_my_wallet = Utils.findRequiredViewAsType(source, R.id.rl_my_wallet, "field 'rl_my_wallet'", RelativeLayout.class);
    fragment.rl_to_vip_page = Utils.findRequiredViewAsType(source, R.id.rl_to_vip_page, "field 'rl_to_vip_page'", RelativeLayout.class);
    fragment.rl_weal_center = Utils.findRequiredViewAsType(source, R.id.rl_weal_center, "field 'rl_weal_center'", RelativeLayout.class);
    fragment.iv_vip_logo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'iv_vip_logo'", ImageView.class);
    fragment.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tvVipDesc, "field 'tvVipDesc'", TextView.class);
    fragment.ivVipArrow = Utils.findRequiredViewAsType(source, R.id.ivVipArrow, "field 'ivVipArrow'", ImageView.class);
    fragment.ivVipBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_bg, "field 'ivVipBg'", ImageView.class);
    fragment.tvFollowAuthors = Utils.findRequiredViewAsType(source, R.id.tvFollowAuthors, "field 'tvFollowAuthors'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment reference is cleared before the fields, so a second call meets null and throws
    // instead of clearing a fragment that was rebound.
    MineFragment target = fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // Every field that the constructor set is nulled again, so no field outlives the layout it
    // came from.
    target.mSwipeRefreshLayout = null;
    target.mToolbar = null;
    target.appBarLayout = null;
    target.tvLogin = null;
    target.ivProfile = null;
    target.ivVipTopBg = null;
    target.ivMessage = null;
    target.tvVipBannerTitle = null;
    target.tvSettings = null;
    target.rl_read_history = null;
    target.tvRate = null;
    target.viewWealDot = null;
    target.tvRecharge = null;
    target.tvFeedback = null;
    target.ll_balance = null;
    target.ll_bean = null;
    target.tv_balance = null;
    target.tv_bean = null;
    target.rl_login = null;
    target.rl_my_wallet = null;
    target.rl_to_vip_page = null;
    target.rl_weal_center = null;
    target.iv_vip_logo = null;
    target.tvVipDesc = null;
    target.ivVipArrow = null;
    target.ivVipBg = null;
    target.tvFollowAuthors = null;
  }
}
