package com.pelrolor.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A reader-made book list and its books.
 */
public class BookListDetail implements Serializable {
    public BookListBean bookList;

    public static class BookListBean implements Serializable {
        public List<BooksBean> books;

        public static class BooksBean implements Serializable {
            private BookBean book;

            public BookBean getBook() {
                return book;
            }

            public static class BookBean implements Serializable {
                private String title;
                private String cover;

                public String getTitle() {
                    return title;
                }

                public String getCover() {
                    return cover;
                }
            }
        }
    }
}
