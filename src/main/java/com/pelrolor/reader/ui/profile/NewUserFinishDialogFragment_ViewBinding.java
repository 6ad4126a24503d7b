/*
 * Binds the finish dialog's button and description text view from its root view into the
 * fragment's fields, and nulls them on unbind. Each lookup throws if the id is missing or has the
 * wrong type. A second unbind throws because target has already been cleared.
 */
package com.pelrolor.reader.ui.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class NewUserFinishDialogFragment_ViewBinding implements Unbinder {
  private NewUserFinishDialogFragment target;

  @UiThread
  public NewUserFinishDialogFragment_ViewBinding(NewUserFinishDialogFragment target,
      View source) {
    this.target = target;

    target.tv_check_in_button = Utils.findRequiredViewAsType(source, R.id.tv_check_in_button, "field 'tv_check_in_button'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserFinishDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check_in_button = null;
    target.tv_des = null;
  }
}
