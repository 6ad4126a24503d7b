/*
 * Butter Knife binding for AppLinkDialogFragment: the constructor looks up each view by id in the
 * inflated layout and stores it in the matching fragment field, and unbind clears those fields
 * again. findRequiredViewAsType fails if an id is missing or the view has another type, naming the
 * field in the message.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class AppLinkDialogFragment_ViewBinding implements Unbinder {
  private AppLinkDialogFragment target;

  @UiThread
  public AppLinkDialogFragment_ViewBinding(AppLinkDialogFragment target, View source) {
    this.target = target;

    target.iv_close_dialog = Utils.findRequiredViewAsType(source, R.id.iv_close_dialog, "field 'iv_close_dialog'", ImageView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_go_read = Utils.findRequiredViewAsType(source, R.id.tv_go_read, "field 'tv_go_read'", TextView.class);
    target.tv_book_name = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tv_book_name'", TextView.class);
    target.ivSubCateCover = Utils.findRequiredViewAsType(source, R.id.iv_sub_cate_cover, "field 'ivSubCateCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLinkDialogFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views.
    target.iv_close_dialog = null;
    target.tv_des = null;
    target.tv_go_read = null;
    target.tv_book_name = null;
    target.ivSubCateCover = null;
  }
}
