/*
 * Base entry for the multi-type payment list. getItemType picks the row layout in
 * PayUIQuickAdapter, and mBeanList holds the products that the type 2 grid row shows.
 */
package com.pelrolor.reader.ui.payment;

import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.view.recyclerview.madapter.entity.MultiItemEntity;

import java.util.List;

public class IMultiPayItem implements MultiItemEntity {

    private List<Product> mBeanList;

    /**
     * The default 2 is the product-grid row. Entries of type 1, 3 or 4 must be IRecPayItem or
     * IPayErrorItem, because the adapter casts by type.
     */
    protected int itemType = 2;//数据类型

    private int spanSize = 1;//占用总列数

    public int getSpanSize() {
        return spanSize;
    }

    public void setItemType(int itemType){
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setValueData(List<Product> mBeanList) {
        this.mBeanList = mBeanList;
    }

    public List<Product> getValueData() {
        return mBeanList;
    }
}
