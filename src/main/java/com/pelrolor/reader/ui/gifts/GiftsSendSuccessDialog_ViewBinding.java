/*
 * Connects GiftsSendSuccessDialog's ivGifts field and closeDialog handler to the inflated layout,
 * failing if either id is absent, and undoes both in unbind.
 */
package com.pelrolor.reader.ui.gifts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class GiftsSendSuccessDialog_ViewBinding implements Unbinder {
  private GiftsSendSuccessDialog target;

  private View closeView;

  @UiThread
  public GiftsSendSuccessDialog_ViewBinding(final GiftsSendSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGifts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_gifts_send_success_close, "method 'closeDialog'");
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
    GiftsSendSuccessDialog target = this.target;
    // Unbinding twice throws; otherwise the field and the close listener are cleared, so the view
    // no longer references the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGifts = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
