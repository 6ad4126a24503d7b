/*
 * Sets the activity's presenter field to the given ReadHistoryPresenter without validating it.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.ReadHistoryPresenter;

public final class HistoryActivity_MembersInjector {
  public static void injectField(HistoryActivity instance, ReadHistoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
