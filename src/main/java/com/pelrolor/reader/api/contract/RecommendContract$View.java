/*
 * Declares callbacks passing shelf layout data, and shelf-end data with an isRefresh flag, to the
 * view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.bean.bookshelf.ShelfEndBean;
import com.pelrolor.reader.bean.bookshelf.ShelfLayoutBean;

public interface RecommendContract$View extends BaseContract$BaseView {
    void onShowRecommendList2(ShelfLayoutBean data);

    void onShowShelfEndList(ShelfEndBean bean, boolean isRefresh);
}
