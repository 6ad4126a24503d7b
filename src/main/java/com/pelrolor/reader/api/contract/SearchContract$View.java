/*
 * Declares callbacks that hand the view a list of hot words as strings and a list of SearchBean
 * results.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.bean.Search.SearchBean;

import java.util.List;

public interface SearchContract$View extends BaseContract$BaseView {
    void showHotWordList(List<String> list);
    void showSearchResultList(List<SearchBean> list);
}
