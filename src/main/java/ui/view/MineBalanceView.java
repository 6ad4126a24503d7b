/*
 * View with a single callback, showBalanceRefresh, delivering a NetworkResult-wrapped BalanceBean.
 */
package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.balance.BalanceBean;

import app.ui.BaseView;

public interface MineBalanceView extends BaseView {

    void showBalanceRefresh(NetworkResult<BalanceBean> balanceBeanNetworkResult);
}
