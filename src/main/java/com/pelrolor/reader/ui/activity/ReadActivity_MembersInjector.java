/*
 * Two setters fill separate fields: injectField puts the BatchBuyPresenter into batchPresenter,
 * and injectPresenter puts the BookReadPresenter into bookPresenter.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.BatchBuyPresenter;
import app.reader.presenter.BookReadPresenter;

public final class ReadActivity_MembersInjector {
  public static void injectField(ReadActivity instance, BatchBuyPresenter batchBuyPresenter) {
    instance.batchPresenter = batchBuyPresenter;
  }

  public static void injectPresenter(ReadActivity instance, BookReadPresenter bookReadPresenter) {
    instance.bookPresenter = bookReadPresenter;
  }
}
