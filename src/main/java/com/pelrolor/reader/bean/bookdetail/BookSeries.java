/*
 * Read-only series: an id, a title, a book count and the books as HomeBook entries. bookCount is a
 * separate field, so it need not match the size of bookList.
 */
package com.pelrolor.reader.bean.bookdetail;

import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;
import java.util.List;

public class BookSeries implements Serializable {
    private String sid;
    private String title;
    private int bookCount;
    private List<HomeBook> bookList;

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public int getBookCount() {
        return bookCount;
    }

    public List<HomeBook> getBookList() {
        return bookList;
    }
}
