/*
 * Entry for PayUIQuickAdapter's type 4 error row; its PayDataBean supplies that row's description
 * text.
 */
package com.pelrolor.reader.ui.payment;

import com.pelrolor.reader.bean.balance.PayDataBean;

public class IPayErrorItem extends IMultiPayItem {
    private PayDataBean  payBean;

    public void setPayBean(PayDataBean payBean) {
        this.payBean = payBean;
    }

    public PayDataBean getPaySignBean() {
        return payBean;
    }
}
