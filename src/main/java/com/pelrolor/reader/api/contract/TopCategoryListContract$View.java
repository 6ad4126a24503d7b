/*
 * Declares one callback delivering a NetworkResult holding a CategoryBean list, together with an
 * int requestFrom, to the view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.category.CategoryBean;

import java.util.List;

public interface TopCategoryListContract$View extends BaseContract$BaseView {
    void showCategoryListNew(NetworkResult<List<CategoryBean>> netResult, int requestFrom);
}
