/*
 * Fills the mPresenter field of TopFeaturedListActivity. injectMembers asks the provider for a
 * value each time it runs and hands it to the static injectMPresenter, which only assigns the
 * field, so callers can also set it directly.
 */
package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.ui.presenter.TopFeaturedListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopFeaturedListActivity_MembersInjector implements MembersInjector<TopFeaturedListActivity> {
  @Override
  public void injectMembers(TopFeaturedListActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  private Provider<TopFeaturedListPresenter> mPresenterProvider;

  
  public TopFeaturedListActivity_MembersInjector(Provider<TopFeaturedListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  
  public static void injectMPresenter(TopFeaturedListActivity instance, TopFeaturedListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
