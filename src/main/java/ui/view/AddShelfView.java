package ui.view;

import app.ui.BaseView;

public interface AddShelfView extends BaseView {
    /**
     * The book was added to the shelf; BookDetailView inherits this method by extending AddShelfView.
     */
    void onAddedToShelf();
}
