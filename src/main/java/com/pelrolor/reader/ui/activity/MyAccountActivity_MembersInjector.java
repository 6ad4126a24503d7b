/*
 * Assigns the supplied ConsumeListPresenter to the activity's presenter field, storing null as
 * passed.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.ConsumeListPresenter;

public final class MyAccountActivity_MembersInjector {
  public static void injectField(MyAccountActivity instance, ConsumeListPresenter presenter) {
    instance.presenter = presenter;
  }
}
