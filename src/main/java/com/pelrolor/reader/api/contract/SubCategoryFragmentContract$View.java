/*
 * Declares one callback delivering a NetworkResult with a SubCategoryBean list and an isMoreList
 * flag to the view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.category.SubCategoryBean;

import java.util.List;

public interface SubCategoryFragmentContract$View extends BaseContract$BaseView {
    void showCategoryListNew(NetworkResult<List<SubCategoryBean>> netResult, boolean isMoreList);
}
