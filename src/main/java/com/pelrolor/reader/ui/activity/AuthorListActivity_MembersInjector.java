/*
 * Sets the activity's presenter field to the supplied AuthorListPresenter, storing null as given.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.AuthorListPresenter;

public final class AuthorListActivity_MembersInjector {
  public static void injectField(AuthorListActivity instance, AuthorListPresenter presenter) {
    instance.presenter = presenter;
  }
}
