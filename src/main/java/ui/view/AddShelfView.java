package ui.view;

import app.ui.BaseView;

public interface AddShelfView extends BaseView {
    /**
     * Takes no parameters; BookDetailView inherits this method by extending AddShelfView.
     */
    void showLoading2();
}
