/*
 * One batch item: its code, size and start index, with original and discounted resource counts.
 * getStringId renders the long id as text, so 305 gives "305".
 */
package com.pelrolor.reader.bean.chapter_order;

import java.io.Serializable;

public class BatchItemConfigBean implements Serializable {
    private long id;
    private String code;
    private int size;
    private int startIndex;
    private int originResourceCount;
    private int discountResourceCount;

    public String getStringId() {
        return String.valueOf(id);
    }

    public String getCode() {
        return code;
    }

    public int getSize() {
        return size;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getOriginResourceCount() {
        return originResourceCount;
    }

    public int getDiscountResourceCount() {
        return discountResourceCount;
    }
}
