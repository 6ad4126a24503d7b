/*
 * View receiving BooksByCats, unwrapped, together with an isRefresh flag.
 */
package ui.view;

import com.pelrolor.reader.bean.BooksByCats;

import app.ui.BaseView;

public interface RankListView extends BaseView {
    void showCategoryBooks(BooksByCats booksByCats,boolean isRefresh);
}
