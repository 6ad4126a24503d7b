/*
 * Places the injected RecommendPresenter into the fragment's package-visible mPresenter field,
 * which must therefore not be private.
 */
package com.pelrolor.reader.ui.home;

import com.pelrolor.reader.api.presenter.RecommendPresenter;

public final class EditBookShelfFragment_MembersInjector {

  public static void injectMPresenter(
      EditBookShelfFragment instance, RecommendPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
