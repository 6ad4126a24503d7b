/*
 * Fills the mPresenter field of SubjectBookListActivity. injectMembers asks the provider for a
 * value on each call and hands it to the static injectMPresenter, which only assigns the field, so
 * it can also be used directly.
 */
package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.ui.presenter.SubjectBookListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubjectBookListActivity_MembersInjector implements MembersInjector<SubjectBookListActivity> {
  @Override
  public void injectMembers(SubjectBookListActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  private Provider<SubjectBookListPresenter> mPresenterProvider;

  
  public SubjectBookListActivity_MembersInjector(Provider<SubjectBookListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  
  public static void injectMPresenter(SubjectBookListActivity instance, SubjectBookListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
