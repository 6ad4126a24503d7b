/*
 * Sets the activity's presenter field to the supplied AccountDeletePresenter, with no null check.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.AccountDeletePresenter;

public final class NoticeCancelActivity_MembersInjector {
  public static void injectField(NoticeCancelActivity instance, AccountDeletePresenter presenter) {
    instance.presenter = presenter;
  }
}
