/*
 * Butter Knife binding for SettingActivity: it looks up each annotated view by id, casts it into
 * the activity's fields, and attaches debouncing click listeners that call the matching annotated
 * methods. Every clickable view is also kept here so unbind can detach its listener and drop both
 * the activity's fields and its own references.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null target means the bindings were already
   * released.
   */
  private SettingActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View switchLoginView;

  private View adsPolicyView;

  private View flipStyleView;

  private View changeLangView;

  private View aboutView;

  private View feedBackView;

  private View accountCancelView;

  private View cleanCacheView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout, and the quoted text names
    // the field in that error.
    target.mTvFlipStyle = Utils.findRequiredViewAsType(source, R.id.tv_flip_style, "field 'mTvFlipStyle'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'tvSwitchLogOut' and method 'switch_login'");
    target.tvSwitchLogOut = Utils.castView(view, R.id.tv_switch_login, "field 'tvSwitchLogOut'", TextView.class);
    switchLoginView = view;
    // Butter Knife's debouncing listener drops further clicks until it re-enables itself on the
    // main thread, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switch_login();
      }
    });
    target.mSwitchAuto = Utils.findRequiredViewAsType(source, R.id.switch_auto, "field 'mSwitchAuto'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tvEuropeanAdsPolicy, "field 'tvEuropeanAdsPolicy' and method 'changeEuropeanAdsPolicy'");
    target.tvEuropeanAdsPolicy = Utils.castView(view, R.id.tvEuropeanAdsPolicy, "field 'tvEuropeanAdsPolicy'", TextView.class);
    adsPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEuropeanAdsPolicy();
      }
    });
    // Views that only trigger a method are not stored on the activity; they are kept here just for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.rl_flip_style, "method 'onClickFlipStyle'");
    flipStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlipStyle();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_lang, "method 'onClickChangeLang'");
    changeLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeLang();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'aboutUs'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "method 'feedBack'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_cancel, "method 'account_cancel'");
    accountCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "method 'onClickCleanCache'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCleanCache();
      }
    });
  }

  /**
   * Releases every reference set in the constructor; subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFlipStyle = null;
    target.mTvCacheSize = null;
    target.tvSwitchLogOut = null;
    target.mSwitchAuto = null;
    target.tvEuropeanAdsPolicy = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    switchLoginView.setOnClickListener(null);
    switchLoginView = null;
    adsPolicyView.setOnClickListener(null);
    adsPolicyView = null;
    flipStyleView.setOnClickListener(null);
    flipStyleView = null;
    changeLangView.setOnClickListener(null);
    changeLangView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    accountCancelView.setOnClickListener(null);
    accountCancelView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
  }
}
