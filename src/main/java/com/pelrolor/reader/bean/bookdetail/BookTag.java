/*
 * Tag record of a tagId and a title; only the title is read, through getTitle.
 */
package com.pelrolor.reader.bean.bookdetail;

import java.io.Serializable;

public class BookTag implements Serializable {
    private String tagId;
    private String title;

    public String getTitle() {
        return title;
    }
}
