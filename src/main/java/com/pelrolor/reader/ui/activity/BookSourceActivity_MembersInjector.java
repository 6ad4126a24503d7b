package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.ui.presenter.BookSourcePresenter;

import dagger.MembersInjector;

public final class BookSourceActivity_MembersInjector implements MembersInjector<BookSourceActivity> {
  /**
   * Writes the field directly, so mPresenter must not be private.
   */
  public static void injectMPresenter(BookSourceActivity instance, BookSourcePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
