/*
 * Stores the supplied PaymentPresenter in the activity's presenter field, unchecked.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.PaymentPresenter;

public final class IAPActivity_MembersInjector {
  public static void injectField(IAPActivity instance, PaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}
