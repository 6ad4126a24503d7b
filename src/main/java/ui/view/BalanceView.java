/*
 * View receiving NetworkResult-wrapped balance and product data; balance arrives through two
 * methods, showBalance and showBalanceUpdate, both carrying a BalanceBean.
 */
package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.ProductsBean;
import com.pelrolor.reader.bean.balance.BalanceBean;

import app.ui.BaseView;

public interface BalanceView extends BaseView {
    void showBalance(NetworkResult<BalanceBean> balanceBeanNetworkResult);

    void showProducts(NetworkResult<ProductsBean> productsBeanNetworkResult);
    void showBalanceUpdate(NetworkResult<BalanceBean> balanceBeanNetworkResult);
}
