/*
 * Fills the mPresenter field of SearchByAuthorActivity. injectMembers calls the provider's get()
 * on every call and passes the result to the static injectMPresenter, which only assigns the
 * field.
 */
package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.ui.presenter.SearchByAuthorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchByAuthorActivity_MembersInjector implements MembersInjector<SearchByAuthorActivity> {
  @Override
  public void injectMembers(SearchByAuthorActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  private Provider<SearchByAuthorPresenter> mPresenterProvider;

  
  public SearchByAuthorActivity_MembersInjector(Provider<SearchByAuthorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  
  public static void injectMPresenter(SearchByAuthorActivity instance, SearchByAuthorPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
