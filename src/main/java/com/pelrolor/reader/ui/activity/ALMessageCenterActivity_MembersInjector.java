/*
 * Writes the supplied MessageCenterPresenter straight into the activity's non-private presenter
 * field; no null check is made.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.MessageCenterPresenter;

public final class ALMessageCenterActivity_MembersInjector {
  public static void injectField(ALMessageCenterActivity instance, MessageCenterPresenter presenter) {
    instance.presenter = presenter;
  }
}
