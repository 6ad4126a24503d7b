package com.pelrolor.reader.ui.activity;

import app.reader.presenter.AppLinkPresenter;

/**
 * Sets the injected presenter. The field must stay non-private for this to work.
 */
public final class MainActivity_MembersInjector {
  public static void injectField(MainActivity instance, AppLinkPresenter presenter) {
    instance.presenter = presenter;
  }
}
