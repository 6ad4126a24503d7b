/*
 * Declares one callback passing a BooksByCats bean and an isMoreList flag to the view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.bean.BooksByCats;

public interface SubRankContract$View extends BaseContract$BaseView {
    void showRankList(BooksByCats booksByCats, boolean isMoreList);
}
