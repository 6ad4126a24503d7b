/*
 * Declares one callback that passes a BookSeries bean to the implementing view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.bean.bookdetail.BookSeries;

public interface SeriesListContract$View extends BaseContract$BaseView {
    void onBookListFinish(BookSeries bean);
}
