/*
 * Writes the given PermanentWanBenPresenter into the activity's presenter field, with no null
 * check.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.PermanentWanBenPresenter;

public final class TagsListActivity_MembersInjector {
  public static void injectField(TagsListActivity instance, PermanentWanBenPresenter presenter) {
    instance.presenter = presenter;
  }
}
