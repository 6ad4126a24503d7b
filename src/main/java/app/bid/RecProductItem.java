/*
 * Adds a single RecProduct to ProductItem, which rows of type 1 and 3 cast to and read.
 */
package app.bid;

import com.pelrolor.reader.bean.RecProduct;

public class RecProductItem extends ProductItem {
    private RecProduct recProduct;

    public RecProduct getRecProduct() {
        return recProduct;
    }

    public void setRecProduct(RecProduct recProduct) {
        this.recProduct = recProduct;
    }
}
