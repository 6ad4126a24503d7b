/*
 * Sets a given BuyOrderActivityPresenter straight into a BuyOrderActivity's mPresenter field.
 */
package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;

public final class BuyOrderActivity_MembersInjector {
  public static void injectMPresenter(
      BuyOrderActivity instance, BuyOrderActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
