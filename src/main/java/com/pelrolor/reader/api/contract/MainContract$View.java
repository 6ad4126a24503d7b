/*
 * Declares callbacks that deliver home data to a view: a list of HomeBook, a DPBookBean result,
 * header data paired with a GenderEnum value, and tab data.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.applink.DPBookBean;
import com.pelrolor.reader.bean.home.GenderEnum;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.bean.home.HomeHeaderData;
import com.pelrolor.reader.bean.home.HomeTabData;

import java.util.List;

public interface MainContract$View extends BaseContract$BaseView {

    /**
     * Reports failures as an int type and a message rather than through a NetworkResult.
     */
    void onDataError(int type, String msg);

    void onRecomdList(List<HomeBook> homeBooks);

    void showBookResult(NetworkResult<DPBookBean> netResult);

    /**
     * The GenderEnum value arrives beside the header result rather than inside it.
     */
    void syncHomeCompleted(NetworkResult<HomeHeaderData> netResult, GenderEnum chose_type);

    void onHomeTabCompleted(NetworkResult<HomeTabData> netResult);
}
