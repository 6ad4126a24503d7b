/*
 * Connects the six @BindView fields of AccountDetailActivity to views looked up by id in the given
 * root view, and sets them back to null on unbind.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  /**
   * Each lookup uses findRequiredViewAsType, which fails with an error naming the field if the id
   * is missing from the layout or the view has another type, so the layout must contain all six
   * ids.
   */
  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    target.tvIdValue = Utils.findRequiredViewAsType(source, R.id.tv_id_value, "field 'tvIdValue'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.llAccountName = Utils.findRequiredViewAsType(source, R.id.ll_accountName, "field 'llAccountName'", LinearLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.rlAccountId = Utils.findRequiredViewAsType(source, R.id.rl_account_id, "field 'rlAccountId'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // A second unbind finds target already null and throws; the target is cleared before the
    // fields so this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdValue = null;
    target.tvNickname = null;
    target.llAccountName = null;
    target.ivPhoto = null;
    target.tvEmail = null;
    target.rlAccountId = null;
  }
}
