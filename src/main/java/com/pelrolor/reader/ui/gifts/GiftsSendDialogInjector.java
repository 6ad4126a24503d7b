/*
 * Static setters that put the two presenters into GiftsSendDialog's package-visible @Inject
 * fields, one method per field and nothing more.
 */
package com.pelrolor.reader.ui.gifts;

import app.reader.presenter.MineBalancePresenter;
import app.reader.presenter.GiftsPresenter;

public final class GiftsSendDialogInjector {
  public static void injectBalancePresenter(GiftsSendDialog instance,
      MineBalancePresenter balancePresenter) {
    instance.balancePresenter = balancePresenter;
  }

  public static void injectSendPresenter(GiftsSendDialog instance, GiftsPresenter sendPresenter) {
    instance.sendPresenter = sendPresenter;
  }
}
