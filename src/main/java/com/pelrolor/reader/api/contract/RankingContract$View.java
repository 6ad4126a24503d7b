/*
 * Declares callbacks delivering CategoryBean lists and a RankItemBean result, each wrapped in
 * NetworkResult.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.category.CategoryBean;
import com.pelrolor.reader.bean.chart.RankItemBean;

import java.util.List;

public interface RankingContract$View extends BaseContract$BaseView {
    void onShowRankList(NetworkResult<List<CategoryBean>> netResult);

    /**
     * Gets the same list type as onShowRankList, plus an int requestFrom.
     */
    void showCategoryListNew(NetworkResult<List<CategoryBean>> netResult, int requestFrom);

    void onShowRankItemList(NetworkResult<RankItemBean> netResult, boolean isMoreList);
}
