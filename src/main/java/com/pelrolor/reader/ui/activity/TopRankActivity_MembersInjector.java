/*
 * Stores the given RankPresenter in the activity's presenter field, unchecked.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.RankPresenter;

public final class TopRankActivity_MembersInjector {
  public static void injectField(TopRankActivity instance, RankPresenter presenter) {
    instance.presenter = presenter;
  }
}
