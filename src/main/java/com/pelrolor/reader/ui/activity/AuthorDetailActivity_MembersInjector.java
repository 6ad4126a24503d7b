/*
 * Puts the given AuthorPresenter into the activity's presenter field; the value from the last call
 * wins.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.AuthorPresenter;

public final class AuthorDetailActivity_MembersInjector {
  public static void injectField(AuthorDetailActivity instance, AuthorPresenter presenter) {
    instance.presenter = presenter;
  }
}
