/*
 * Read-only batch answer: bid and coupon balances, a vip flag, and the list of BatchConfigBean
 * options to choose from.
 */
package com.pelrolor.reader.bean.chapter_order;

import java.io.Serializable;
import java.util.List;

public class BatchConfigContent implements Serializable {
    private int bidBalance;
    private int couponBalance;
    private boolean vip;
    private List<BatchConfigBean> config;

    public int getBidBalance() {
        return bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public boolean getVip() {
        return vip;
    }

    public List<BatchConfigBean> getConfig() {
        return config;
    }
}
