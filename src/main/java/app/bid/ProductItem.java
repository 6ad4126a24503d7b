/*
 * Holds a list of products and a view-type code that a multi-type list adapter reads through
 * getItemType. The default of 2 selects the grid row, and setItemType lets callers change it.
 */
package app.bid;

import com.pelrolor.reader.bean.Product;

import com.pelrolor.reader.view.recyclerview.madapter.entity.MultiItemEntity;

import java.util.List;

public class ProductItem implements MultiItemEntity {

    private int initialType = 1;
    protected int itemType = 2;

    @Override
    public int getItemType() {
        return itemType;
    }

    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
