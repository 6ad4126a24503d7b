/*
 * Declares one callback that hands the view a NetworkResult holding a BalanceBean.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.balance.BalanceBean;

public interface MineContract$View extends BaseContract$BaseView {
    void onShowBalance(NetworkResult<BalanceBean> netResult);
}
