package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.ui.presenter.BuyOrderActivityPresenter;

import dagger.MembersInjector;

public final class BuyOrderActivity_MembersInjector implements MembersInjector<BuyOrderActivity> {
  /**
   * Writes the field directly, so mPresenter must not be private.
   */
  public static void injectMPresenter(
      BuyOrderActivity instance, BuyOrderActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
