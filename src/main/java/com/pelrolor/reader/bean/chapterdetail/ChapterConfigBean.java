/*
 * Read-only chapter purchase state: an id, index, price, bid and coupon balances, and vip and
 * invest flags. getStringId renders the long id as text, so 12 becomes "12".
 */
package com.pelrolor.reader.bean.chapterdetail;

import java.io.Serializable;

public class ChapterConfigBean implements Serializable {
    private long id;
    private int chapterIndex;
    private int price;
    private int bidBalance;
    private int couponBalance;
    private boolean vip;
    private boolean invest;

    public String getStringId() {
        return String.valueOf(id);
    }

    public int getPrice() {
        return price;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getBidBalance() {
        return bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public boolean getVip() {
        return vip;
    }

    public boolean isInvest() {
        return invest;
    }
}
