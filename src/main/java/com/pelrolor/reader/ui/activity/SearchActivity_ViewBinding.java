/*
 * Binds SearchActivity's own view fields and the clear-history click, on top of the base binding
 * done by the superclass constructor. unbind clears this class's fields and click listener first,
 * then calls the base unbind. A second unbind throws IllegalStateException.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVActivity_ViewBinding;

public class SearchActivity_ViewBinding extends BaseRVActivity_ViewBinding {
  /**
   * Kept apart from the base binding's reference; null after unbind, which is how a repeated
   * unbind is detected.
   */
  private SearchActivity target3;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View clearHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);
    this.target3 = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.mRvRecommendBook = Utils.findRequiredViewAsType(source, R.id.rv_recommend_book, "field 'mRvRecommendBook'", RecyclerView.class);
    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'mTagGroup'", RecyclerView.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'lvSearchHistory'", RecyclerView.class);
    // Throws if the layout has no tv_clear_history. The debouncing listener filters rapid repeated
    // taps before calling clearSearchHistory.
    View view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'clearSearchHistory'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearchHistory();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target3;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target.scrollView = null;
    target.rlRecommend = null;
    target.etSearch = null;
    target.tvClose = null;
    target.mRvRecommendBook = null;
    target.mTagGroup = null;
    target.rlHistory = null;
    target.lvSearchHistory = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;

    // Runs last, so the base fields are cleared after this class's own.
    super.unbind();
  }
}
