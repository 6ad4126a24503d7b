/*
 * Declares one callback that hands the view a NetworkResult holding a list of ChartBean items.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.chart.ChartBean;

import java.util.List;

public interface TopRankContract$View extends BaseContract$BaseView {
    void showRankList(NetworkResult<List<ChartBean>> netResult);
}
