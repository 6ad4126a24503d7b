/*
 * Connects a HistoryFragment's views on top of the base recycler-view bindings. The constructor
 * fills tv_select_all and iv_close from the inflated source and makes a click on tv_select_all
 * call delete(). unbind clears these fields and the listener, then lets the base class clear its
 * own.
 */
package com.pelrolor.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment_ViewBinding;

public class HistoryFragment_ViewBinding extends BaseRVFragment_ViewBinding {
  private HistoryFragment target;

  /**
   * Holds the view that got the click listener, so unbind can detach the listener from that same
   * view.
   */
  private View view2131296943;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'delete'");
    target.tv_select_all = Utils.castView(view, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_all = null;
    target.iv_close = null;

    view2131296943.setOnClickListener(null);
    view2131296943 = null;

    super.unbind();
  }
}
