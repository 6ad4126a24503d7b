/*
 * Response model extending Base with a list of book-list entries; BookListsBean is a non-static
 * inner class, so every entry needs an enclosing BookLists instance.
 */
package com.pelrolor.reader.bean;

import com.pelrolor.reader.bean.base.Base;

import java.io.Serializable;
import java.util.List;

public class BookLists extends Base {
    public List<BookListsBean> bookLists;

    public  class BookListsBean implements Serializable {
        public String _id;
        public String title;
        public String author;
        public String desc;
        public String cover;
        public String gender;
        public int collectorCount;
        public int bookCount;
    }
}
