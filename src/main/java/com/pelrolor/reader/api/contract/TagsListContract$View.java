/*
 * Declares callbacks for HomeMoreBean and TagListBean results, each wrapped in NetworkResult and
 * paired with an isLoadMore flag, so each payload kind arrives through its own method.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.bookdetail.TagListBean;
import com.pelrolor.reader.bean.home.HomeMoreBean;

public interface TagsListContract$View extends BaseContract$BaseView {
    void onShowMoreListFinish(NetworkResult<HomeMoreBean> netResult, boolean isLoadMore);

    void onShowTagsListFinish(NetworkResult<TagListBean> netResult, boolean isLoadMore);
}
