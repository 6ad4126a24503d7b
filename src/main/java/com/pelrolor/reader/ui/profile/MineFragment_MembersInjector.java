package com.pelrolor.reader.ui.profile;

import com.pelrolor.reader.api.presenter.MinePresenter;

/**
 * Puts the given MinePresenter straight into the fragment's minePresenter field.
 */
public final class MineFragment_MembersInjector {
  public static void injectMinePresenter(MineFragment instance, MinePresenter minePresenter) {
    instance.minePresenter = minePresenter;
  }
}
