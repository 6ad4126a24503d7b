/*
 * Callbacks that a billing flow uses to report to the payment screen. They cover product detail
 * results, restore state, completed, pending and cancelled purchases, failures given as int type
 * codes, and purchases not yet consumed. balancePending carries a sign string, and showUnSku and
 * balanceComplete carry the Purchase itself.
 */
package com.pelrolor.reader.ui.payment;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.bean.RecProduct;

import java.util.List;

public interface IBalanceListener {

    /**
     * 窗口展示异常
     *
     * @param type
     */
    void balanceShowUIError(int type);

    void onRestoreIAP(boolean isSign);

    void onSkuDetailsResponse(List<SkuDetails> listSku, List<Product> list,List<RecProduct> listRecProduct);
    void onSkuDetailsResponse2(List<SkuDetails> listSiUnu);

    /**
     * 购买成功
     */
    void balanceComplete(Purchase purchase);

    /**
     * 购买失败
     *
     * @param type
     */
    void skuBalanceError(int type);

    /**
     * 挂起未执行
     */
    void balancePending(String paySign);

    /**
     * 取消购买
     */
    void skuCancel();

    /**
     * 未消耗的商品
     */
    void showUnSku(Purchase purchase);
}
