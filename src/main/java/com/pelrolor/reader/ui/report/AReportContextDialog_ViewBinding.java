/*
 * Fills the report-option dialog's five view fields from a root view and clears them again.
 * ButterKnife.bind finds this class by the dialog's class name plus the _ViewBinding suffix.
 */
package com.pelrolor.reader.ui.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class AReportContextDialog_ViewBinding implements Unbinder {
  private AReportContextDialog target;

  @UiThread
  public AReportContextDialog_ViewBinding(AReportContextDialog target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view is not of the given class,
    // findRequiredViewAsType throws, and the quoted text names the field in the error.
    target.iv_report_close = Utils.findRequiredViewAsType(source, R.id.iv_report_close, "field 'iv_report_close'", ImageView.class);
    target.tvReportOption1 = Utils.findRequiredViewAsType(source, R.id.tv_report_option1, "field 'tvReportOption1'", TextView.class);
    target.tvReportOption2 = Utils.findRequiredViewAsType(source, R.id.tv_report_option2, "field 'tvReportOption2'", TextView.class);
    target.tvReportOption3 = Utils.findRequiredViewAsType(source, R.id.tv_report_option3, "field 'tvReportOption3'", TextView.class);
    target.tvReportOption4 = Utils.findRequiredViewAsType(source, R.id.tv_report_option4, "field 'tvReportOption4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AReportContextDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws here before it touches any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding the views after unbinding.
    target.iv_report_close = null;
    target.tvReportOption1 = null;
    target.tvReportOption2 = null;
    target.tvReportOption3 = null;
    target.tvReportOption4 = null;
  }
}
