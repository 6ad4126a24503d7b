/*
 * Assigns the given AvatarPresenter to the activity's presenter field, overwriting any earlier
 * value unchecked.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.AvatarPresenter;

public final class AccountDetailActivity_MembersInjector {
  public static void injectField(AccountDetailActivity instance, AvatarPresenter presenter) {
    instance.presenter = presenter;
  }
}
