/*
 * Declares one callback delivering a FeaturedParentBean inside a NetworkResult, together with an
 * int requestFrom, to the view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.fetured.FeaturedParentBean;

public interface TopFeaturedListContract$View extends BaseContract$BaseView {
    void showCategoryListNew(NetworkResult<FeaturedParentBean> netResult,int requestFrom);
}
