/*
 * Assigns the supplied PermanentClassPresenter to the activity's presenter field; null is stored
 * unchanged too.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.PermanentClassPresenter;

public final class TopCategoryListActivity_MembersInjector {
  public static void injectField(TopCategoryListActivity instance, PermanentClassPresenter presenter) {
    instance.presenter = presenter;
  }
}
