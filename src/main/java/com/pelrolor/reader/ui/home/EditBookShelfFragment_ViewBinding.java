/*
 * ButterKnife binding for EditBookShelfFragment: the constructor looks up four views in the
 * inflated layout and assigns them to the fragment's fields. It also attaches debounced click
 * listeners that call selectAll and delete. unbind clears those fields and listeners again, and it
 * may run only once per binding.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment_ViewBinding;

public class EditBookShelfFragment_ViewBinding extends BaseRVFragment_ViewBinding {
  private EditBookShelfFragment target;

  /**
   * Kept so unbind can detach the click listener from the select-all view.
   */
  private View view7f0904b7;

  private View view7f090081;

  public EditBookShelfFragment_ViewBinding(final EditBookShelfFragment target, View source) {
    // Lets the base binding set up the RecyclerView fields first.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout lacks the id,
    // rather than leaving the field null.
    target.llBatchManagement = Utils.findRequiredViewAsType(source, R.id.ll_batch_management, "field 'llBatchManagement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'selectAll'");
    target.tv_select_all = Utils.castView(view, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    view7f0904b7 = view;
    // The debouncing listener ignores a second click until the first one has been handled, so a
    // double tap cannot run selectAll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'delete'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view7f090081 = view;
    // Same debouncing for delete, so a double tap cannot open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.tv_close_select_all = Utils.findRequiredViewAsType(source, R.id.tv_close_select_all, "field 'tv_close_select_all'", TextView.class);
  }

  @Override
  public void unbind() {
    EditBookShelfFragment target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBatchManagement = null;
    target.tv_select_all = null;
    target.btnDelete = null;
    target.tv_close_select_all = null;

    // Removing listeners stops the views from holding a reference to the fragment after unbinding.
    view7f0904b7.setOnClickListener(null);
    view7f0904b7 = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;

    super.unbind();
  }
}
