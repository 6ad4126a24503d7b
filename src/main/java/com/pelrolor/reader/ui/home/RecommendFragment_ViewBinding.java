/*
 * Binds RecommendFragment's seven view fields from an inflated layout, then clears them again. The
 * constructor does all the lookups, and unbind undoes them exactly once.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    /**
     * Each lookup finds the id in source and casts it to the given type; the quoted field name is
     * used in the error raised when a view is missing or of the wrong type.
     */
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
        target.rvBooks = Utils.findRequiredViewAsType(source, R.id.rv_books, "field 'rvBooks'", RecyclerView.class);
        target.rv_personalise = Utils.findRequiredViewAsType(source, R.id.rv_personalise, "field 'rv_personalise'", RecyclerView.class);
        target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
        target.tv_book_shelf = Utils.findRequiredViewAsType(source, R.id.tv_book_shelf, "field 'tv_book_shelf'", TextView.class);
        target.btnToAdd = Utils.findRequiredViewAsType(source, R.id.btnToAdd, "field 'btnToAdd'", Button.class);
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to views that are being destroyed.
        target.mSwipeRefreshLayout = null;
        target.mRvRecommend = null;
        target.rvBooks = null;
        target.rv_personalise = null;
        target.rl_empty_view = null;
        target.tv_book_shelf = null;
        target.btnToAdd = null;
    }
}
