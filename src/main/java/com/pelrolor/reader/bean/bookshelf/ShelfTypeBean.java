/*
 * One mutable section of the shelf screen. dataType gives its kind, and three lists can hold local
 * shelf books, recommended books or reading history. Every field has a setter, so sections can be
 * assembled in code. Nothing here checks that only the list matching dataType is filled.
 */
package com.pelrolor.reader.bean.bookshelf;

import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;
import java.util.List;

public class ShelfTypeBean implements Serializable {
    private int dataType;
    private String sectionTitle;
    /**
     * Holds Reco$RecommendBooks, the shape that BookShelf.clone2RecommendBean produces.
     */
    private List<Reco$RecommendBooks> shelfList;
    private List<HomeBook> recommendList;
    private List<ReadHistory> readHistoryList;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public List<Reco$RecommendBooks> getShelfList() {
        return shelfList;
    }

    public void setShelfList(List<Reco$RecommendBooks> shelfList) {
        this.shelfList = shelfList;
    }

    public List<HomeBook> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<HomeBook> recommendList) {
        this.recommendList = recommendList;
    }

    public List<ReadHistory> getReadHistoryList() {
        return readHistoryList;
    }

    public void setReadHistoryList(List<ReadHistory> readHistoryList) {
        this.readHistoryList = readHistoryList;
    }
}
