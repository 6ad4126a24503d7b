/*
 * Puts the presenter straight into the fragment's package-visible mPresenter field for the
 * dependency graph.
 */
package com.pelrolor.reader.ui.profile;

import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;

public final class ExpireListFragment_MembersInjector {
  public static void injectMPresenter(ExpireListFragment instance,
      BuyOrderActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
