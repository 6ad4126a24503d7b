/*
 * Assigns the given BookDetailPresenter2 to the activity's presenter field, storing null as
 * passed.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.BookDetailPresenter2;

public final class SeriesListActivity_MembersInjector {
  public static void injectField(SeriesListActivity instance, BookDetailPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
