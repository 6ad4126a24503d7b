package com.pelrolor.reader.ui.ranking;

import app.reader.presenter.RankCategoryPresenter;

/**
 * Sets RankingFragment's package-visible presenter field directly to the given presenter.
 */
public final class RankingFragmentInjector {
    public static void injectPresenter(RankingFragment fragment, RankCategoryPresenter presenter) {
        fragment.presenter = presenter;
    }
}
