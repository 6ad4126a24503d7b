/*
 * Sets the activity's presenter field to the supplied PermanentSecondPagePresenter; a null
 * argument is stored as is.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.PermanentSecondPagePresenter;

public final class SubCategoryListActivity_MembersInjector {
  public static void injectField(SubCategoryListActivity instance,
      PermanentSecondPagePresenter presenter) {
    instance.presenter = presenter;
  }
}
