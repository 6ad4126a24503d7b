/*
 * Stores the given PermanentBookPresenter in ZhuanTiListActivity's presenter field, which
 * onDestroy null-checks.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.PermanentBookPresenter;

public final class ZhuanTiListActivity_MembersInjector {
  public static void injectField(ZhuanTiListActivity instance, PermanentBookPresenter presenter) {
    instance.presenter = presenter;
  }
}
