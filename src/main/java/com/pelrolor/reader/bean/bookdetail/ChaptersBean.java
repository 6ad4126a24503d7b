/*
 * One chapter entry. getStringId turns the long id into text, so 1024 becomes "1024". payState is
 * the only parsed field with a setter, and isDownload is a public flag that is set directly.
 */
package com.pelrolor.reader.bean.bookdetail;

import java.io.Serializable;

public class ChaptersBean implements Serializable {
    private long id;
    private String title;
    private int order;
    private int payState;
    public boolean isDownload;

    public String getStringId() {
        return String.valueOf(id);
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getOrder() {
        return order;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }
}
