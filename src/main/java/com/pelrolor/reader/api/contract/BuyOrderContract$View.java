/*
 * Declares three list callbacks: two carry RechargeListBean items and one carries ConsumeListBean
 * items, each with an isMoreList flag.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.bean.recharge_list.RechargeListBean;

import java.util.List;

public interface BuyOrderContract$View extends BaseContract$BaseView {
    void showBuyOrderResultList(List<RechargeListBean> list, boolean isMoreList);

    /**
     * Takes the same element type as showBuyOrderResultList; only the method name separates the
     * two lists.
     */
    void showExpireResultList(List<RechargeListBean> list, boolean isMoreList);

    void showGoldOrderResultList(List<ConsumeListBean> list, boolean isMoreList);
}
