/*
 * Read-only book summary: a long id, title, cover, description and completion state. The search
 * and category records carry the same data under other names, such as bookTitle for title and
 * bookDesc for intro.
 */
package com.pelrolor.reader.bean.applink;

import java.io.Serializable;

public class DPBookBean implements Serializable {
    private long bookId;
    private String bookTitle;
    private String bookCover;
    private String bookDesc;
    private int bookCompleteState;

    public long getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }
}
