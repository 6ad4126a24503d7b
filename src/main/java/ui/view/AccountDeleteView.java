/*
 * View callback for account deletion, exposing only an error notification.
 */
package ui.view;

import app.ui.BaseView;

public interface AccountDeleteView extends BaseView {
    void showError();
}
