/*
 * View receiving bookshelf layout and end data as unwrapped ShelfLayoutBean and ShelfEndBean.
 */
package ui.view;

import com.pelrolor.reader.bean.bookshelf.ShelfEndBean;
import com.pelrolor.reader.bean.bookshelf.ShelfLayoutBean;

import app.ui.BaseView;

public interface ShelfView extends BaseView {
    void showShelfLayout(ShelfLayoutBean shelfLayoutBean);
    void showShelfEnd(ShelfEndBean shelfEndBean);
}
