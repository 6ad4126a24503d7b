/*
 * Entry holding one RecProduct, bound by PayUIQuickAdapter's single-product rows of type 1 or 3.
 */
package com.pelrolor.reader.ui.payment;

import com.pelrolor.reader.bean.RecProduct;

public class IRecPayItem extends IMultiPayItem {
    private RecProduct pd;

    public void setProductValue(RecProduct pd){
        this.pd = pd;
    }

    public RecProduct  getProductValue(){
        return pd;
    }

}
