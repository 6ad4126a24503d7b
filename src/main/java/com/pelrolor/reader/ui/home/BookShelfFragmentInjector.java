package com.pelrolor.reader.ui.home;

import app.reader.presenter.ReadHistoryPresenter;

/** An injector for BookShelfFragment. */
public final class BookShelfFragmentInjector {
  /**
   * Sets the field historyPresenter on the given instance to presenter.
   */
  public static void setPresenter(BookShelfFragment instance, ReadHistoryPresenter presenter) {
    instance.historyPresenter = presenter;
  }
}
