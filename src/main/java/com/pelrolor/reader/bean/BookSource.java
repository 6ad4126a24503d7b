package com.pelrolor.reader.bean;

import java.io.Serializable;

/**
 * A site a book's chapters can come from, with its latest chapter.
 */
public class BookSource implements Serializable {
    public String host;
    public String lastChapter;
}
