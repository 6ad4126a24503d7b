/*
 * Puts the given RebookPresenter into the activity's presenter field, replacing any earlier value.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.RebookPresenter;

public final class LastChapterActivity_MembersInjector {
  public static void injectField(LastChapterActivity instance, RebookPresenter presenter) {
    instance.presenter = presenter;
  }
}
