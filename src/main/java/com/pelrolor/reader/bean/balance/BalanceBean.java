/*
 * Carries account balance data as a plain serializable bean: two integer balances, ads and vip
 * flags, a price and product id kept as text, and an unread count, each with a getter and setter
 * and no checks.
 */
package com.pelrolor.reader.bean.balance;

import java.io.Serializable;

/**
 * 余额bean.
 */
public class BalanceBean implements Serializable {
    private static final long serialVersionUID = 1466259474902178448L;

    private int bidBalance;
    private int couponBalance;
    private boolean ads;
    private boolean vip;
    /**
     * Price is held as a String, unlike the integer balances above.
     */
    private String price;
    private String productId;
    private int unreadCount;

    public int getBidBalance() {
        return bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    /**
     * Returns the flag stored by setAds; the two accessor names differ even though they share one
     * field.
     */
    public boolean isEnableAds() {
        return ads;
    }

    public boolean isVip() {
        return vip;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setBidBalance(int bidBalance) {
        this.bidBalance = bidBalance;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    public void setAds(boolean ads) {
        this.ads = ads;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
