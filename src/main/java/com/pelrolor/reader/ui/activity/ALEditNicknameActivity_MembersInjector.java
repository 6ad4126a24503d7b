/*
 * Stores the given AvatarPresenter in the activity's presenter field, null included, without any
 * checks.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.AvatarPresenter;

public final class ALEditNicknameActivity_MembersInjector {
  public static void injectField(ALEditNicknameActivity instance, AvatarPresenter presenter) {
    instance.presenter = presenter;
  }
}
