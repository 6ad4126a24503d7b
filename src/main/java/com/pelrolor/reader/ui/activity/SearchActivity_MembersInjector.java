/*
 * Writes the supplied SearchPresenter into the activity's presenter field, unchecked.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.SearchPresenter;

public final class SearchActivity_MembersInjector {
  public static void injectField(SearchActivity instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
