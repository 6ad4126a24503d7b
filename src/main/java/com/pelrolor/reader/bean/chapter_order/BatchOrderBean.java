/*
 * Bid and coupon balances plus a chapter index and size. Only the index and size have setters, so
 * they can be overwritten after parsing.
 */
package com.pelrolor.reader.bean.chapter_order;

import java.io.Serializable;

public class BatchOrderBean implements Serializable {
    private int bidBalance;
    private int couponBalance;
    private int chapterIndex;
    private int size;

    public int getBidBalance() {
        return bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
