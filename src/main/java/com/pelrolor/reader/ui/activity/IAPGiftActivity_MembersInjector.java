/*
 * Assigns the given presenter to the activity's package-visible mPresenter field for member
 * injection.
 */
package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.api.presenter.IAPPresenter;

public final class IAPGiftActivity_MembersInjector {
  public static void injectMPresenter(IAPGiftActivity instance, IAPPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
