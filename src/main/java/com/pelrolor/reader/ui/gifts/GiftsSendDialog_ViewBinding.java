/*
 * Connects GiftsSendDialog's @BindView fields and @OnClick methods to views from its inflated
 * layout; this is the work that ButterKnife.bind in onViewCreated hands off to it. The constructor
 * looks up each bound view by id, fails if the layout lacks it, and casts it to the field's type.
 * It also attaches click listeners that forward to clickCount and closeDialog. It keeps the two
 * clickable views so that unbind can remove their listeners and clear every field, after which the
 * instance cannot be unbound again.
 */
package com.pelrolor.reader.ui.gifts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.view.BackEditText;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;

public class GiftsSendDialog_ViewBinding implements Unbinder {
  private GiftsSendDialog target;

  private View countView;

  private View closeView;

  @UiThread
  public GiftsSendDialog_ViewBinding(final GiftsSendDialog target, View source) {
    this.target = target;

    View view;
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvAmount'", EasyRecyclerView.class);
    // ll_count is both a field and a click target, so its view is looked up once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_count, "field 'llCount' and method 'clickCount'");
    target.llCount = Utils.castView(view, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    countView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCount();
      }
    });
    target.etGiftCount = Utils.findRequiredViewAsType(source, R.id.et_gift_count, "field 'etGiftCount'", BackEditText.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tvGiftCount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTopUp = Utils.findRequiredViewAsType(source, R.id.tv_top_up, "field 'tvTopUp'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'btnSend'", Button.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    // The close icon has no field, only the closeDialog click handler.
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'closeDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftsSendDialog target = this.target;
    // A second unbind fails instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAmount = null;
    target.llCount = null;
    target.etGiftCount = null;
    target.tvGiftCount = null;
    target.tvTotal = null;
    target.tvTopUp = null;
    target.btnSend = null;
    target.btnRetry = null;

    // Removing the listeners drops their references to the dialog.
    countView.setOnClickListener(null);
    countView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
