/*
 * One membership offer: a product id, a name and a price string. The name and the price have
 * setters, so their display text can be replaced after parsing; productId stays as parsed.
 */
package com.pelrolor.reader.bean.balance;

import java.io.Serializable;

public class VIPBean implements Serializable {
    private String productId;
    private String name;
    private String priceGP;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceGP() {
        return priceGP;
    }

    public void setPriceGP(String priceGP) {
        this.priceGP = priceGP;
    }
}
