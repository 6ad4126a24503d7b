/*
 * Binds MineFragment's views with Butter Knife. The constructor looks up each bound field by id in
 * the inflated source and casts it to its declared type. unbind nulls the same fields so the
 * fragment no longer holds the view tree. No listeners are attached here, since MineFragment
 * attaches its own in initDatas, so unbind has no listeners to clear.
 */
package com.pelrolor.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or the view has another
   * type, so the layout must contain all thirteen views or construction fails on the first missing
   * one.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    target.rl_read_history = Utils.findRequiredViewAsType(source, R.id.rl_read_history, "field 'rl_read_history'", RelativeLayout.class);
    target.rl_feedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.rl_facebook = Utils.findRequiredViewAsType(source, R.id.rl_facebook, "field 'rl_facebook'", RelativeLayout.class);
    target.rl_balance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rl_balance'", RelativeLayout.class);
    target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    target.rl_buy_order = Utils.findRequiredViewAsType(source, R.id.rl_buy_order, "field 'rl_buy_order'", RelativeLayout.class);
    target.rl_gold_order = Utils.findRequiredViewAsType(source, R.id.rl_gold_order, "field 'rl_gold_order'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is cleared before the fields, which makes unbind single-use: a second call throws
    // here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same thirteen fields the constructor set, so code in MineFragment that runs after
    // unbind finds no views.
    target.mSwipeRefreshLayout = null;
    target.tv_login = null;
    target.iv_profile = null;
    target.tv_balance = null;
    target.iv_setting = null;
    target.rl_read_history = null;
    target.rl_feedback = null;
    target.rl_share = null;
    target.rl_facebook = null;
    target.rl_balance = null;
    target.rl_login = null;
    target.rl_buy_order = null;
    target.rl_gold_order = null;
  }
}
