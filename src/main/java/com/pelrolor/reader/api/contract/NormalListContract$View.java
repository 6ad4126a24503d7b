/*
 * Declares one callback passing a HomeMoreBean and an isRefresh flag to the view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.bean.home.HomeMoreBean;

public interface NormalListContract$View extends BaseContract$BaseView {
    void onShowListFinish(HomeMoreBean bean,boolean isRefresh);
}
