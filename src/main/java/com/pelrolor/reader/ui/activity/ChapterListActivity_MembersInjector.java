/*
 * Stores the given BookReadPresenter in the activity's presenter field, with no check on its
 * value.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.BookReadPresenter;

public final class ChapterListActivity_MembersInjector {
  public static void injectField(ChapterListActivity instance, BookReadPresenter presenter) {
    instance.presenter = presenter;
  }
}
