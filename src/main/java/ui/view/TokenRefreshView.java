package ui.view;

import app.ui.BaseView;

public interface TokenRefreshView extends BaseView {
    /**
     * Two parameterless callbacks, one for content state and one for empty state.
     */
    public void showContentState();
    public void showEmptyState();

}
