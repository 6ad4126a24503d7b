/*
 * Holds one home-page module as a Serializable data object: a module type string, a title read
 * through StringUtils.convert, and the list of SubCategoryBean books it shows, which stays null
 * until set.
 */
package com.pelrolor.reader.bean.home;

import com.pelrolor.reader.bean.category.SubCategoryBean;

import java.io.Serializable;
import java.util.List;

import app.util2.StringUtils;

public class HomeMoreBean implements Serializable {

    private static final long serialVersionUID = -158470318467248505L;

    private String moduleType;
    private String title;
    private List<SubCategoryBean> books;

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getTitle() {
        return StringUtils.convert(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SubCategoryBean> getBooks() {
        return books;
    }

    public void setBooks(List<SubCategoryBean> books) {
        this.books = books;
    }

}
