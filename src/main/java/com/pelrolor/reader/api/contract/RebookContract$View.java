/*
 * Declares a callback delivering a RebookList and a no-argument onAskResult completion callback.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.bean.bookdetail.RebookList;

public interface RebookContract$View extends BaseContract$BaseView {
    void onRebookResult(RebookList o);

    void onAskResult();
}
