/*
 * Assigns the report presenter directly into the fragment's package-visible field. It must run
 * before initView, which attaches that presenter.
 */
package com.pelrolor.reader.ui.fragment;

import app.reader.presenter.ReportPresenter;

/**
 * Sets the fragment's own report presenter; the base presenter field is set through
 * FragmentInjector.
 */
public final class CommentItemFragmentInjector {
  public static void inject(CommentItemFragment instance, ReportPresenter reportPresenter) {
    instance.reportPresenter = reportPresenter;
  }
}
