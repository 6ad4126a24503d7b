/*
 * Each method writes one presenter into its own field: injectPresenter stores the
 * BookDetailPresenter in bookPresenter, and injectField stores the ReportPresenter in
 * commentPresenter.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.BookDetailPresenter;
import app.reader.presenter.ReportPresenter;

public final class BookDetailActivity_MembersInjector {
  public static void injectPresenter(BookDetailActivity instance,
      BookDetailPresenter bookPresenter) {
    instance.bookPresenter = bookPresenter;
  }

  public static void injectField(BookDetailActivity instance, ReportPresenter commentPresenter) {
    instance.commentPresenter = commentPresenter;
  }
}
