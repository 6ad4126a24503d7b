/*
 * Pairs a list of BookShelf entries with a list of HomeBook entries; both are returned as stored
 * and may be null.
 */
package com.pelrolor.reader.bean.bookshelf;

import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;
import java.util.List;

public class ShelfLayoutBean implements Serializable {
    private List<BookShelf> shelfList;
    private List<HomeBook> topRecommendList;

    public List<BookShelf> getShelfList() {
        return shelfList;
    }

    public List<HomeBook> getTopRecommendList() {
        return topRecommendList;
    }
}
