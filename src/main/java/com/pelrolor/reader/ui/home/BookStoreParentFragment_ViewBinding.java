/*
 * Binds each view field of BookStoreParentFragment to a view found by id under a root view, and
 * clears them again. The constructor must run after the fragment's layout exists, because each
 * lookup is required. unbind may run only once per binding.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelrolor.reader.R;

public class BookStoreParentFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and it is the only record of which fragment
     * the binding serves.
     */
    private BookStoreParentFragment target;

    @UiThread
    public BookStoreParentFragment_ViewBinding(BookStoreParentFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view has another type,
        // so a layout without any of these ids cannot be bound.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tv_search_hint'", TextView.class);
        target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
        target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
        target.btn_home_retry = Utils.findRequiredViewAsType(source, R.id.btn_home_retry, "field 'btn_home_retry'", Button.class);
        target.ivReadBookCover = Utils.findRequiredViewAsType(source, R.id.ivReadBookCover, "field 'ivReadBookCover'", ImageView.class);
        target.flLastBookTip = Utils.findRequiredViewAsType(source, R.id.flLastBookTip, "field 'flLastBookTip'", FrameLayout.class);
        target.rlTipContent = Utils.findRequiredViewAsType(source, R.id.rlTipContent, "field 'rlTipContent'", RelativeLayout.class);
        target.tvReadBookName = Utils.findRequiredViewAsType(source, R.id.tvReadBookName, "field 'tvReadBookName'", TextView.class);
        target.tvReadBookChapter = Utils.findRequiredViewAsType(source, R.id.tvReadBookChapter, "field 'tvReadBookChapter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookStoreParentFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's links to the old view tree, so any later use of
        // them throws NullPointerException.
        target.mViewPager = null;
        target.mTabLayout = null;
        target.tv_search_hint = null;
        target.ll_progressbar = null;
        target.rl_error_view = null;
        target.btn_home_retry = null;
        target.ivReadBookCover = null;
        target.flLastBookTip = null;
        target.rlTipContent = null;
        target.tvReadBookName = null;
        target.tvReadBookChapter = null;
    }
}
