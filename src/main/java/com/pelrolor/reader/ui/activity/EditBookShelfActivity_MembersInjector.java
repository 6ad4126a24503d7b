/*
 * Writes the given ShelfPresenter into the activity's presenter field; null is stored unchanged.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.ShelfPresenter;

public final class EditBookShelfActivity_MembersInjector {
  public static void injectField(EditBookShelfActivity instance, ShelfPresenter presenter) {
    instance.presenter = presenter;
  }
}
