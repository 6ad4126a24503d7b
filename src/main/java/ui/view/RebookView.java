/*
 * View receiving a RebookList, with a separate callback for the empty case.
 */
package ui.view;

import com.pelrolor.reader.bean.bookdetail.RebookList;

import app.ui.BaseView;

public interface RebookView extends BaseView {
    void showRebooks(RebookList rebookList);
    void showRebookEmpty();
}
