/*
 * Read-only record of one search hit. Its id is a long, while BooksByCats.CategoryBook keeps its
 * id as a String, so moving between the two needs a conversion.
 */
package com.pelrolor.reader.bean.Search;

import java.io.Serializable;

public class SearchBean implements Serializable {
    private long id;
    private String title;
    private String cover;
    private String cateName;
    private String intro;
    private int bookCompleteState;
    private String author;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCateName() {
        return cateName;
    }

    public String getIntro() {
        return intro;
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }
}
