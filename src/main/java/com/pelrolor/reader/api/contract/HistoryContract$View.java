/*
 * Declares one callback passing a list of ReadHistory entries and an isRefresh flag to the view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;

import java.util.List;

public interface HistoryContract$View extends BaseContract$BaseView {
    void onHistoryResult(List<ReadHistory> bean, boolean isRefresh);
}
