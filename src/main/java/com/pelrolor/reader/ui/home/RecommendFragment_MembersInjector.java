/*
 * Assigns the presenter into RecommendFragment's package-private field, so it must share that
 * package.
 */
package com.pelrolor.reader.ui.home;

import com.pelrolor.reader.api.presenter.RecommendPresenter;

public final class RecommendFragment_MembersInjector {
    public static void injectMPresenter(RecommendFragment instance, RecommendPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
