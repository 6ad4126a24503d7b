/*
 * Serializable order model with an order id and product id; its accessors are named order_id and
 * product_id, so bean-property tools see those names rather than the field names.
 */
package com.pelrolor.reader.bean.order;

import java.io.Serializable;

public class OrderBean implements Serializable {

    private long orderId;
    private String productId;

    private static final long serialVersionUID = -6817449350294324184L;

    public long getOrder_id() {
        return orderId;
    }

    public String getProduct_id() {
        return productId;
    }

    public void setOrder_id(long orderId) {
        this.orderId = orderId;
    }

    public void setProduct_id(String productId) {
        this.productId = productId;
    }

}
