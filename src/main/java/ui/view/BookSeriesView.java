/*
 * View callback receiving a bare BookSeries, not wrapped in NetworkResult.
 */
package ui.view;

import com.pelrolor.reader.bean.bookdetail.BookSeries;

import app.ui.BaseView;

public interface BookSeriesView extends BaseView {
    void showBookSeries(BookSeries bookSeries);
}
