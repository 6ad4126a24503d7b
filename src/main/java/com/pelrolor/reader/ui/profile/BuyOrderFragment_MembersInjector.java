/*
 * Puts the presenter straight into the fragment's package-visible mPresenter field.
 */
package com.pelrolor.reader.ui.profile;

import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;

public final class BuyOrderFragment_MembersInjector {
  public static void injectMPresenter(BuyOrderFragment instance,
      BuyOrderActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
