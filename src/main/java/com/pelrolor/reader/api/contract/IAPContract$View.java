/*
 * Declares callbacks that pass balance, product list, subscription list and order results inside
 * NetworkResult to a view, plus an error callback.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.ProductsBean;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.bean.order.OrderBean;

public interface IAPContract$View extends BaseContract$BaseView {
    void showBalance(NetworkResult<BalanceBean> netResult);

    void showProductList(NetworkResult<ProductsBean> netResult);

    void showSubscriptionList(NetworkResult<ProductsBean> netResult);

    /**
     * Takes the same BalanceBean result type as showBalance; only the method called tells the two
     * cases apart.
     */
    void onShowBalance203(NetworkResult<BalanceBean> netResult);

    /**
     * Gets an int crid and a message instead of a NetworkResult.
     */
    void orderError(int crid, String msg);

    void getOrder(NetworkResult<OrderBean> netResult);
}
