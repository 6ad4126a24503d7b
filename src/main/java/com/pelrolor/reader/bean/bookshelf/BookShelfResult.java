package com.pelrolor.reader.bean.bookshelf;

import com.pelrolor.reader.base.NetworkResult;

import java.io.Serializable;
import java.util.List;

/**
 * The shelf as the older presenters receive it.
 */
public class BookShelfResult extends NetworkResult<List<BookShelfResult.BookShelf>> {

    public static class BookShelf implements Serializable {
        private long bookId;
        private String bookTitle;
        private String bookCover;
        private String chapterTitle;
        private int hasRead;

        public long getBookId() {
            return bookId;
        }

        public String getBookTitle() {
            return bookTitle;
        }

        public String getBookCover() {
            return bookCover;
        }

        public String getChapterTitle() {
            return chapterTitle;
        }

        public int getHasRead() {
            return hasRead;
        }
    }
}
