/*
 * Sets a BaseRVFragment's protected presenter field directly, which works because both classes are
 * in the same package.
 */
package com.pelrolor.reader.base;

import app.ui.Presenter;

public final class FragmentInjector<T1 extends Presenter, T2> {

    public static <T1 extends Presenter, T2> void injectPresenter(BaseRVFragment<T1, T2> instance, T1 presenter) {
        instance.presenter = presenter;
    }
}
