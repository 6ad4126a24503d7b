/*
 * Sets the presenter field of GoldOrderActivity. injectMembers asks the provider for a value on
 * every call, and the static injectMPresenter lets callers assign the field directly without a
 * provider.
 */
package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoldOrderActivity_MembersInjector implements MembersInjector<GoldOrderActivity> {
  @Override
  public void injectMembers(GoldOrderActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  private Provider<BuyOrderActivityPresenter> mPresenterProvider;

  
  public GoldOrderActivity_MembersInjector(Provider<BuyOrderActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  
  public static void injectMPresenter(GoldOrderActivity instance, BuyOrderActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
