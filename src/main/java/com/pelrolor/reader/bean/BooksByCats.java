/*
 * Holds a list of CategoryBook entries. Each entry stores a book's id, cover, names, category,
 * intro, length and completion state, all set at once through the constructor. BooksBean adds
 * nothing and only forwards the same nine arguments, so either type fits wherever a CategoryBook
 * is expected.
 */
package com.pelrolor.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Books of one category or chart, as the rank and category lists show them.
 */
public class BooksByCats implements Serializable {
    public List<CategoryBook> books;

    public static class CategoryBook implements Serializable {
        public String id;
        public String cover;
        public String title;
        public String bookName;
        public String cateName;
        public String intro;
        /**
         * The length comes both as a number and as ready-made text, and nothing here keeps the two
         * in step.
         */
        public long words;
        public String wordCount;
        public int bookCompleteState;

        /**
         * The arguments go straight into the fields in the same order with no checks, so null
         * strings stay null.
         */
        public CategoryBook(String id, String cover, String title, String bookName, String cateName, String intro,
                            long words, String wordCount, int bookCompleteState) {
            this.id = id;
            this.cover = cover;
            this.title = title;
            this.bookName = bookName;
            this.cateName = cateName;
            this.intro = intro;
            this.words = words;
            this.wordCount = wordCount;
            this.bookCompleteState = bookCompleteState;
        }

        public int getBookCompleteState() {
            return bookCompleteState;
        }
    }

    /** The same entry under the name the older rank presenter uses. */
    public static class BooksBean extends CategoryBook {
        public BooksBean(String id, String cover, String title, String bookName, String cateName, String intro,
                         long words, String wordCount, int bookCompleteState) {
            super(id, cover, title, bookName, cateName, intro, words, wordCount, bookCompleteState);
        }
    }
}
