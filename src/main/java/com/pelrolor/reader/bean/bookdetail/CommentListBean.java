/*
 * One page of comments with totalSize kept separately, so the list may hold fewer entries than the
 * total.
 */
package com.pelrolor.reader.bean.bookdetail;

import java.io.Serializable;
import java.util.List;

public class CommentListBean implements Serializable {
    private List<BookComment> list;
    private int totalSize;

    public List<BookComment> getList() {
        return list;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
