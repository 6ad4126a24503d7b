/*
 * Puts the given HomeTabPresenter into the activity's presenter field, replacing whatever was
 * there.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.HomeTabPresenter;

public final class StoreItemActivity_MembersInjector {
  public static void injectField(StoreItemActivity instance, HomeTabPresenter presenter) {
    instance.presenter = presenter;
  }
}
