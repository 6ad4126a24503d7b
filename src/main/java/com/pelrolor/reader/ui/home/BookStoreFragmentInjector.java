/*
 * Gives BookStoreFragment its HomeTabPresenter by writing the presenter field directly.
 */
package com.pelrolor.reader.ui.home;

import app.reader.presenter.HomeTabPresenter;

/** An injector for BookStoreFragment. */
public final class BookStoreFragmentInjector {
  public static void setPresenter(BookStoreFragment instance, HomeTabPresenter presenter) {
    instance.presenter = presenter;
  }
}
