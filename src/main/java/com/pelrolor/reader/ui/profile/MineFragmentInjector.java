/*
 * Sets MineFragment's presenter field, so dependency injection can fill it.
 */
package com.pelrolor.reader.ui.profile;

import app.reader.presenter.MineBalancePresenter;

public final class MineFragmentInjector {
  public static void setPresenter(MineFragment instance, MineBalancePresenter presenter) {
    instance.presenter = presenter;
  }
}
