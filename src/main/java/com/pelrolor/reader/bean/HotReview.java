package com.pelrolor.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The most helpful reviews of a book.
 */
public class HotReview implements Serializable {
    public List<Reviews> reviews;

    public static class Reviews implements Serializable {
        public Author author;
        public String created;
        public String title;
        public String content;
        public Helpful helpful;
        public int rating;
    }

    public static class Author implements Serializable {
        public String avatar;
        public String nickname;
        public int lv;
    }

    public static class Helpful implements Serializable {
        public int yes;
    }
}
