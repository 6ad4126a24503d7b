package com.pelrolor.reader.ui.activity;

import app.reader.presenter.AppLinkPresenter;
import app.reader.presenter.ShelfPresenter;

/**
 * Sets the injected presenters. The fields must stay non-private for this to work.
 */
public final class MainActivity_MembersInjector {
  public static void injectField(MainActivity instance, AppLinkPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectShelfPresenter(MainActivity instance, ShelfPresenter shelfPresenter) {
    instance.shelfPresenter = shelfPresenter;
  }
}
