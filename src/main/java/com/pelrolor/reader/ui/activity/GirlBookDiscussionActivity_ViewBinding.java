/*
 * Binds the slOverall SelectionLayout from the source view into a GirlBookDiscussionActivity after
 * the base binding has bound its own views. Unbind clears that field before the base unbinding
 * runs.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseCommuniteActivity_ViewBinding;
import com.pelrolor.reader.view.SelectionLayout;

public class GirlBookDiscussionActivity_ViewBinding extends BaseCommuniteActivity_ViewBinding {
  private GirlBookDiscussionActivity target;

  public GirlBookDiscussionActivity_ViewBinding(GirlBookDiscussionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.slOverall = Utils.findRequiredViewAsType(source, R.id.slOverall, "field 'slOverall'", SelectionLayout.class);
  }

  @Override
  public void unbind() {
    GirlBookDiscussionActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slOverall = null;

    super.unbind();
  }
}
