/*
 * Holds one book entry for the shelf and book lists: server fields such as id, title, author and
 * chapter counts, UI flags for pinning, selection and the batch-manage checkbox, and data for
 * books read from local storage. Two entries are equal and hash alike whenever their _id strings
 * match, so sets and list lookups treat them as the same book. The title and last-read chapter
 * getters return the stored text after passing it through StringUtils.S2T with the application
 * instance, while the public fields keep the raw text.
 */
package com.pelrolor.reader.bean;

import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import app.util2.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 缓存书籍对象，相当一个临时的记忆缓冲
 **/

public class Recommend$RecommendBooks implements Serializable {
    public String _id;
    public String title;    // 标题
    public String author;   // 作者
    public String cover;    // 封面
    public String lastChapter;  //最新章节名称
    public int chaptersCount;   //总章节数
    public String shortIntro;   // 简介
    public int bookCompleteState;   // 连载状态

    public String lastReadChapter;    //上次阅读的章节名称
    /**
     * Reached only through setBookChapters and getBookChapters, which store and return the list
     * reference as given.
     */
    private List<ChaptersBean> bookChapterList; // 书籍的章节

    public int newChaptersCount;    // 新书更新的章节数

    public boolean isTop = false;   //是否置顶
    public boolean showRefresh; //是否显示小红点
    public boolean isSeleted = false;   //是否被选中
    public boolean showCheckBox = false; // 是否显示批量管理CheckBox

    public boolean isFromSD = false; //是否为本地书籍
    public String path = "";  // 本地书籍路径
    public String updated = "";  // 最新章节更新时间
    public String recentReadingTime = "";  // 最近阅读时间
    public boolean isJoinCollection = false; // 是否已收藏

    public boolean hasCp;

    public void setBookChapters(List<ChaptersBean> bookChapterList){
        this.bookChapterList = bookChapterList;
    }

    public List<ChaptersBean> getBookChapters(){
        return bookChapterList;
    }

    public String getTitle(){
        return StringUtils.S2T(title, ReaderApplication.getInstance());
    }

    public String getLastReadChapter(){
        return  StringUtils.S2T(lastReadChapter, ReaderApplication.getInstance());
    }

    /**
     * Compares only _id, so a null _id on this object throws NullPointerException; an argument of
     * another type falls back to Object's identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Recommend$RecommendBooks) {
            Recommend$RecommendBooks recommendBook = (Recommend$RecommendBooks) obj;
            return this._id.equals(recommendBook._id);
        }
        return super.equals(obj);
    }

    /**
     * Matches equals by hashing only _id, so equal books land in the same hash bucket; a null _id
     * throws here as well.
     */
    @Override
    public int hashCode() {
        return this._id.hashCode();
    }


    /**
     * Local books are marked by isFromSD alone; their file location is kept in path.
     */
    public boolean isLocal(){
        return isFromSD;
    }
}
