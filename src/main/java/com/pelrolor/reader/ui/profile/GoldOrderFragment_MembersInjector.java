package com.pelrolor.reader.ui.profile;

import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;

/**
 * Puts the presenter straight into the fragment's package-visible mPresenter field.
 */
public final class GoldOrderFragment_MembersInjector {
  public static void injectMPresenter(GoldOrderFragment instance,
      BuyOrderActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
