/*
 * Assigns the supplied CheckInPresenter to the activity's presenter field, unchecked.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.CheckInPresenter;

public final class WealActivity_MembersInjector {
  public static void injectField(WealActivity instance, CheckInPresenter presenter) {
    instance.presenter = presenter;
  }
}
