/*
 * Binds NewUserFragment's task list, content, progress and error views from a root view, and
 * clears them on unbind. Each lookup throws if the id is missing or the view is not of the
 * expected class, so the layout must provide all four.
 */
package com.pelrolor.reader.ui.profile;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class NewUserFragment_ViewBinding implements Unbinder {
  private NewUserFragment target;

  @UiThread
  public NewUserFragment_ViewBinding(NewUserFragment target, View source) {
    this.target = target;

    target.recyclerview_weal_list = Utils.findRequiredViewAsType(source, R.id.recyclerview_weal_list, "field 'recyclerview_weal_list'", RecyclerView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserFragment target = this.target;
    // A second unbind throws because target was already set to null, so each binding releases its
    // fragment only once. Nulling the fields drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview_weal_list = null;
    target.rl_content = null;
    target.ll_progressbar = null;
    target.rl_error_view = null;
  }
}
