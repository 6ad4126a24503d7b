/*
 * Wraps a list of HomeBook entries, returned as stored and possibly null.
 */
package com.pelrolor.reader.bean.bookdetail;

import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;
import java.util.List;

public class RebookList implements Serializable {
    private List<HomeBook> books;

    public List<HomeBook> getBooks() {
        return books;
    }
}
