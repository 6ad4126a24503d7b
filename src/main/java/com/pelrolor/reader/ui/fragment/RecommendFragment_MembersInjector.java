/*
 * Dagger injector for RecommendFragment: each injectMembers call takes a RecommendPresenter from
 * the provider and writes it straight into the fragment's package-private mPresenter field, which
 * is why that field cannot be private.
 */
package com.pelrolor.reader.ui.fragment;

import com.pelrolor.reader.ui.presenter.RecommendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendFragment_MembersInjector
    implements MembersInjector<RecommendFragment> {
  private final Provider<RecommendPresenter> mPresenterProvider;

  public RecommendFragment_MembersInjector(Provider<RecommendPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(RecommendFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      RecommendFragment instance, RecommendPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
