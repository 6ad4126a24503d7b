/*
 * Groups the product answer: a list of Product, a list of RecProduct and an OtherItemVO in p. The
 * nested ProductGift is a separate read-only record of a gift's price, totals, per-day coupon
 * count and number of days.
 */
package com.pelrolor.reader.bean;

import java.io.Serializable;
import java.util.List;

public class ProductsBean implements Serializable {
    /**
     * Any of these lists is null when the answer omits it; the getters return them as stored.
     */
    private List<Product> product;
    private List<RecProduct> recProduct;
    private OtherItemVO p;

    public static class ProductGift implements Serializable {
        private String id;
        private String price;
        private int totalBidCount;
        private int totalCouponCount;
        private int couponCountPerDay;
        private int durationDay;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public int getTotalBidCount() {
            return totalBidCount;
        }

        public int getTotalCouponCount() {
            return totalCouponCount;
        }

        public int getCouponCountPerDay() {
            return couponCountPerDay;
        }

        public int getDurationDay() {
            return durationDay;
        }
    }

    public List<Product> getProduct() {
        return product;
    }

    public List<RecProduct> getRecProduct() {
        return recProduct;
    }

    public OtherItemVO getP() {
        return p;
    }
}
