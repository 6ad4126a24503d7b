/*
 * Binds RankItemFragment's state radio group and retry button after the base binding has run, and
 * clears them on unbind. target5 holds the fragment only between construction and unbind, so a
 * second unbind throws IllegalStateException.
 */
package com.pelrolor.reader.ui.ranking;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment_ViewBinding;

public class RankItemFragment_ViewBinding extends BaseRVFragment_ViewBinding {
  private RankItemFragment target5;

  @UiThread
  public RankItemFragment_ViewBinding(RankItemFragment target, View source) {
    super(target, source);

    this.target5 = target;

    target.rgStateMode = Utils.findRequiredViewAsType(source, R.id.rg_state_mode, "field 'rgStateMode'", RadioGroup.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
  }

  @Override
  public void unbind() {
    RankItemFragment target = this.target5;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target5 = null;

    target.rgStateMode = null;
    target.btnRetry = null;

    // This class's own fields are cleared before the base binding releases its views.
    super.unbind();
  }
}
