/*
 * Injects a BookSourcePresenter into a BookSourceActivity's mPresenter field. injectMembers takes
 * a value from the provider on each call and passes it to the static setter, which can also be
 * called directly with a presenter.
 */
package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.ui.presenter.BookSourcePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookSourceActivity_MembersInjector implements MembersInjector<BookSourceActivity> {
  private final Provider<BookSourcePresenter> mPresenterProvider;

  public BookSourceActivity_MembersInjector(Provider<BookSourcePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BookSourceActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(BookSourceActivity instance, BookSourcePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
