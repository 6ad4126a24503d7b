/*
 * Holds the outcome of a daily check as a Serializable data object: a VIP flag, an added count,
 * two balances, a gift code and whether an interstitial ad should show. Every accessor reads or
 * writes its field unchanged.
 */
package com.pelrolor.reader.bean.dailyCheck;

import java.io.Serializable;

public class DailyCheckBean implements Serializable {

    private static final long serialVersionUID = 3772637491224470112L;
    private boolean vip;
    private int addCount;
    private int bidBalance;
    private int couponBalance;
    private int giftCode;
    /**
     * The explicit false matches Java's default for boolean, so a bean that never receives this
     * value reports no interstitial ad.
     */
    private boolean showInterstitialAds=false; //是否展示插屏

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getAddCount() {
        return addCount;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public int getBidBalance() {
        return bidBalance;
    }

    public void setBidBalance(int bidBalance) {
        this.bidBalance = bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    public int getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(int giftCode) {
        this.giftCode = giftCode;
    }

    public boolean isShowInterstitialAds() {
        return showInterstitialAds;
    }

    public void setShowInterstitialAds(boolean showInterstitialAds) {
        this.showInterstitialAds = showInterstitialAds;
    }
}
