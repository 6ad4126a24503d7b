/*
 * Pairs a tag's title and id with the list of books shown under it, as a serializable bean.
 */
package com.pelrolor.reader.bean.bookdetail;

import com.pelrolor.reader.bean.category.SubCategoryBean;

import java.io.Serializable;
import java.util.List;

import app.util2.StringUtils;

/**
 * 标签列表书籍.
 */
public class TagListBean implements Serializable {
    private static final long serialVersionUID = -2405925465490465587L;

    private String tagTitle;
    private List<SubCategoryBean> bookList;
    private long tagId;

    public List<SubCategoryBean> getBookList() {
        return bookList;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        // The title is passed through StringUtils.safeString on read.
        return StringUtils.safeString(tagTitle);
    }

    /**
     * This overload takes a list and stores it in bookList, leaving tagId unchanged; the long
     * overload below is the one that sets the id.
     */
    public void setTagId(List<SubCategoryBean> bookList) {
        this.bookList = bookList;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setTagId(long ptagId) {
        this.tagId = ptagId;
    }

}
