/*
 * One purchasable product: an id, two price strings, counts of bids, coupons and gifts, and a
 * countdown in seconds. Only the id and the two prices have setters. The counts can't be changed
 * after deserialization fills them.
 */
package com.pelrolor.reader.bean;

import java.io.Serializable;

public class Product implements Serializable {
    private String id;
    /**
     * Kept as a String, so any formatting or currency text passes through unchanged and no
     * arithmetic is done on it here.
     */
    private String price;
    private String priceGP;
    private int bidCount;
    private int couponCount;
    private int moreCouponCount;
    private int totalGifts;
    private int totalGifts2;
    private int totalCouponCount;
    private long countDownSeconds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceGP() {
        return priceGP;
    }

    public void setPriceGP(String priceGP) {
        this.priceGP = priceGP;
    }

    public int getBidCount() {
        return bidCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getMoreCouponCount() {
        return moreCouponCount;
    }

    public int getTotalGifts() {
        return totalGifts;
    }

    public int getTotalGifts2() {
        return totalGifts2;
    }

    public int getTotalCouponCount() {
        return totalCouponCount;
    }

    public long getCountDownSeconds() {
        return countDownSeconds;
    }
}
