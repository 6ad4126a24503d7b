/*
 * Declares callbacks delivering a WanbenBean list with an int type and an isLoadMore flag, and a
 * ZhuanTiList result, both inside NetworkResult.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.wanben.WanbenBean;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiList;

import java.util.List;

public interface TopWanbenListContract$View extends BaseContract$BaseView {
    void showWanBenFinish(NetworkResult<List<WanbenBean>> netResult, int type, boolean isLoadMore);

    void showZhuanTiFinish(NetworkResult<ZhuanTiList> netResult);
}
