/*
 * Table-of-contents answer: the chapter list, a total, a comment count and whether the book is
 * complete. total is its own field and is not taken from the size of the list.
 */
package com.pelrolor.reader.bean.bookdetail;

import java.io.Serializable;
import java.util.List;

public class BookTableBean implements Serializable {
    private List<ChaptersBean> chapters;
    private int total;
    private int commentCount;
    private boolean completeBook;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public int getTotal() {
        return total;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isCompleteBook() {
        return completeBook;
    }
}
