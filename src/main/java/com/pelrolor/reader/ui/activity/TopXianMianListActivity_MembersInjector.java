/*
 * Puts the supplied CategoryPresenter into the activity's presenter field, overwriting any earlier
 * value.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.CategoryPresenter;

public final class TopXianMianListActivity_MembersInjector {
  public static void injectField(TopXianMianListActivity instance, CategoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
