/*
 * Gives BookStoreParentFragment its HomeHeaderPresenter by writing the presenter field directly.
 */
package com.pelrolor.reader.ui.home;

import app.reader.presenter.HomeHeaderPresenter;

/** An injector for BookStoreParentFragment. */
public final class BookStoreParentFragmentInjector {
  public static void setPresenter(BookStoreParentFragment instance, HomeHeaderPresenter presenter) {
    instance.presenter = presenter;
  }
}
