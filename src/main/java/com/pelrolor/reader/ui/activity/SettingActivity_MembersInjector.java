/*
 * Stores the supplied TokenRefreshPresenter in the activity's presenter field without any
 * validation.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.TokenRefreshPresenter;

public final class SettingActivity_MembersInjector {
  public static void injectField(SettingActivity instance, TokenRefreshPresenter presenter) {
    instance.presenter = presenter;
  }
}
