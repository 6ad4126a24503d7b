/*
 * Read-only pair of bid and coupon balances.
 */
package com.pelrolor.reader.bean.chapter_order;

import java.io.Serializable;

public class ChapterOrderBean implements Serializable {
    private int bidBalance;
    private int couponBalance;

    public int getBidBalance() {
        return bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }
}
