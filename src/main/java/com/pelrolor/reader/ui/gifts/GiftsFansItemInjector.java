/*
 * Sets a GiftsFansItemFragment's package-visible presenter field to the given GiftFansPresenter.
 */
package com.pelrolor.reader.ui.gifts;

import app.reader.presenter.GiftFansPresenter;

public final class GiftsFansItemInjector {
  public static void injectPresenter(GiftsFansItemFragment instance, GiftFansPresenter presenter) {
    instance.presenter = presenter;
  }
}
