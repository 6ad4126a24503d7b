/*
 * Assigns an already built TopWealPresenter straight into a NewUserFragment's mPresenter field,
 * with no null check.
 */
package com.pelrolor.reader.ui.profile;

import com.pelrolor.reader.api.presenter.TopWealPresenter;

public final class NewUserFragment_MembersInjector {
    public static void injectMPresenter(NewUserFragment instance, TopWealPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
