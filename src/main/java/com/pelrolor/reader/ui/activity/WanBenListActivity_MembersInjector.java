/*
 * Sets the activity's presenter field to the given PermanentBookPresenter, storing null as passed.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.PermanentBookPresenter;

public final class WanBenListActivity_MembersInjector {
  public static void injectField(WanBenListActivity instance, PermanentBookPresenter presenter) {
    instance.presenter = presenter;
  }
}
