/*
 * Connects NoticeCancelActivity's three annotated view fields to views found by id in the layout.
 * Each lookup is required, so a view id absent from the layout or a view of another type fails in
 * the constructor; unbind clears the fields and can run only once.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class NoticeCancelActivity_ViewBinding implements Unbinder {
  private NoticeCancelActivity target;

  @UiThread
  public NoticeCancelActivity_ViewBinding(NoticeCancelActivity target, View source) {
    this.target = target;

    target.tv_notice_des = Utils.findRequiredViewAsType(source, R.id.tv_notice_des, "field 'tv_notice_des'", TextView.class);
    target.btn_notice_start = Utils.findRequiredViewAsType(source, R.id.btn_notice_start, "field 'btn_notice_start'", Button.class);
    target.cb_notice_check = Utils.findRequiredViewAsType(source, R.id.cb_notice_check, "field 'cb_notice_check'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeCancelActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_notice_des = null;
    target.btn_notice_start = null;
    target.cb_notice_check = null;
  }
}
