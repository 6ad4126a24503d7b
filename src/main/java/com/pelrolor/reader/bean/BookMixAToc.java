package com.pelrolor.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book's table of contents as the older shelf sync reads it.
 */
public class BookMixAToc implements Serializable {
    public mixToc mixToc;

    public static class mixToc implements Serializable {
        public String book;
        public String chaptersUpdated;
        public List<Chapters> chapters;

        public static class Chapters implements Serializable {
            public String title;
        }
    }
}
