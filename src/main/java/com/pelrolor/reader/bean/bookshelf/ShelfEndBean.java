/*
 * Wraps one list of HomeBook entries, returned as stored and possibly null.
 */
package com.pelrolor.reader.bean.bookshelf;

import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;
import java.util.List;

public class ShelfEndBean implements Serializable {
    private List<HomeBook> recommendBooks;

    public List<HomeBook> getRecommendBooks() {
        return recommendBooks;
    }
}
