/*
 * Assigns the supplied HomeTabPresenter to the activity's presenter field directly, overwriting
 * whatever was there.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.HomeTabPresenter;

public final class DstoreListActivity_MembersInjector {
  public static void injectField(DstoreListActivity instance, HomeTabPresenter presenter) {
    instance.presenter = presenter;
  }
}
