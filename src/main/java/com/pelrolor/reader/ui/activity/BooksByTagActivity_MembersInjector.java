/*
 * Injects a BooksByTagPresenter into a BooksByTagActivity's mPresenter field. injectMembers takes
 * a value from the provider on each call and passes it to the static setter, which can also be
 * called directly with a presenter.
 */
package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.ui.presenter.BooksByTagPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BooksByTagActivity_MembersInjector implements MembersInjector<BooksByTagActivity> {
  private final Provider<BooksByTagPresenter> mPresenterProvider;

  public BooksByTagActivity_MembersInjector(Provider<BooksByTagPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BooksByTagActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(BooksByTagActivity instance, BooksByTagPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
