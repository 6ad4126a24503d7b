/*
 * ButterKnife binding for HistoryFragment: the constructor assigns the close icon and title bar
 * from the inflated layout after the base RecyclerView binding. unbind nulls both fields, and a
 * second call throws.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment_ViewBinding;

public class HistoryFragment_ViewBinding extends BaseRVFragment_ViewBinding {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_bar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'll_bar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A cleared target means unbind already ran; failing here keeps super.unbind from running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.ll_bar = null;

    super.unbind();
  }
}
