/*
 * Binds the views of a RecommendFragment from a root view and later releases them. The constructor
 * lets the base binding bind the inherited views first. It then finds each view by id, casts it to
 * the field's type and stores it on the fragment, and wires a debounced click on tv_select_all to
 * selectAll. unbind clears the same fields and that listener, then hands off to the base binding.
 */
package com.pelrolor.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment_ViewBinding;

public class RecommendFragment_ViewBinding extends BaseRVFragment_ViewBinding {
    private RecommendFragment target;
    /**
     * Kept only so unbind can detach the click listener from the tv_select_all view.
     */
    private View view2131296943;

    public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the layout lacks this id, so a
        // missing view shows up at bind time instead of as a later null field.
        view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'selectAll'");
        target.tv_select_all = Utils.castView(view, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
        view2131296943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
        target.tv_close_select_all = Utils.findRequiredViewAsType(source, R.id.tv_close_select_all, "field 'tv_close_select_all'", TextView.class);
        target.rl_recent = Utils.findRequiredViewAsType(source, R.id.rl_recent, "field 'rl_recent'", RelativeLayout.class);
        target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
        target.iv_recent_reader = Utils.findRequiredViewAsType(source, R.id.iv_recent_reader, "field 'iv_recent_reader'", ImageView.class);
        target.iv_recent_manage = Utils.findRequiredViewAsType(source, R.id.iv_recent_manage, "field 'iv_recent_manage'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_select_all = null;
        target.tv_close_select_all = null;
        target.rl_recent = null;
        target.rl_search = null;
        target.iv_recent_reader = null;
        target.iv_recent_manage = null;

        view2131296943.setOnClickListener(null);
        view2131296943 = null;

        // Base views are released last, the reverse of the constructor, where they are bound
        // first.
        super.unbind();
    }
}
