/*
 * Assigns an already built TopWealPresenter straight into a CheckInFragment's mPresenter field,
 * with no null check.
 */
package com.pelrolor.reader.ui.profile;

import com.pelrolor.reader.api.presenter.TopWealPresenter;

public final class CheckInFragment_MembersInjector {
    public static void injectMPresenter(CheckInFragment instance, TopWealPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
