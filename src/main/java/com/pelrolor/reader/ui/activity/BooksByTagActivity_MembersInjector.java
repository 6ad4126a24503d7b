package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.ui.presenter.BooksByTagPresenter;

import dagger.MembersInjector;

public final class BooksByTagActivity_MembersInjector implements MembersInjector<BooksByTagActivity> {
  /**
   * Writes the field directly, so mPresenter must not be private.
   */
  public static void injectMPresenter(BooksByTagActivity instance, BooksByTagPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
