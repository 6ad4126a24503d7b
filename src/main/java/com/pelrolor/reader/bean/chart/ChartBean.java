/*
 * Chart record of an id, a title and an int type; only the title and type are read.
 */
package com.pelrolor.reader.bean.chart;

import java.io.Serializable;

public class ChartBean implements Serializable {
    private String id;
    private String title;
    private int type;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
