/*
 * View reporting status as type plus message, or an error code alone.
 */
package ui.view;

import app.ui.BaseView;

public interface ReportView extends BaseView {

    void showStatus(int type, String message);
    void showStatusCode(int errorCode);
}
