/*
 * Writes the given HomeMorePresenter into the activity's presenter field; the value from the
 * latest call wins.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.HomeMorePresenter;

public final class NormalListActivity_MembersInjector {
  public static void injectField(NormalListActivity instance, HomeMorePresenter presenter) {
    instance.presenter = presenter;
  }
}
