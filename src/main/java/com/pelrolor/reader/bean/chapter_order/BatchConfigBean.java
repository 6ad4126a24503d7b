/*
 * One batch option: a code, a title, a chapter count, and a discount given as text, as a float and
 * as two flags. All fields are read-only. Nothing here keeps the text and float forms of the
 * discount in step.
 */
package com.pelrolor.reader.bean.chapter_order;

import java.io.Serializable;

public class BatchConfigBean implements Serializable {
    private String code;
    private String title;
    private int size;
    private String discount;
    private float fDiscount;
    private boolean intDiscount;
    private boolean showDiscount;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return size;
    }

    public String getDiscount() {
        return discount;
    }

    public float getFDiscount() {
        return fDiscount;
    }

    public boolean isIntDiscount() {
        return intDiscount;
    }

    public boolean isShowDiscount() {
        return showDiscount;
    }
}
