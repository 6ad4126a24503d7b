/*
 * View for comment actions: a success callback and a code-and-message callback.
 */
package ui.view;

import app.ui.BaseView;

public interface CommentView extends BaseView {

    void showActionDone();

    void showActionMessage(int code, String message);
}
