/*
 * Binds the four rows of the user-report dialog to its fields and clears them on unbind, in the
 * same find-then-clear pattern as the option dialog's binding.
 */
package com.pelrolor.reader.ui.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class AReportUserDialog_ViewBinding implements Unbinder {
  private AReportUserDialog target;

  @UiThread
  public AReportUserDialog_ViewBinding(AReportUserDialog target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not a TextView; the quoted field name
    // appears in that error.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvReportContent = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'tvReportContent'", TextView.class);
    target.tvReportUser = Utils.findRequiredViewAsType(source, R.id.tv_report_user, "field 'tvReportUser'", TextView.class);
    target.tvBlockUser = Utils.findRequiredViewAsType(source, R.id.tv_block_user, "field 'tvBlockUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AReportUserDialog target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvReportContent = null;
    target.tvReportUser = null;
    target.tvBlockUser = null;
  }
}
