/*
 * Holds one book entry as a mutable, serializable record with public fields for identity, reading
 * progress and list display flags, plus a private chapter list reached only through its accessor
 * pair. Equality and hashing both use _id alone, so entries with the same _id collapse into one in
 * hash-based collections whatever their other fields hold.
 */
package com.pelrolor.reader.bean;

import com.pelrolor.reader.bean.bookdetail.ChaptersBean;

import java.io.Serializable;
import java.util.List;

import app.util2.StringUtils;

public class Reco$RecommendBooks implements Serializable {

    private static final long serialVersionUID = -1145922324800506552L;
    /**
     * 是否在‘置顶’功能中
     */
    public boolean isTop = false;
    /**
     * 是否选择
     */
    public boolean isSeleted = false;
    /**
     * 是否显示checkbox
     */
    public boolean showCheckBox = false;
    /**
     * 是否來自本地
     */
    public boolean isFromSD = false;
    public String path = "";//路径
    public String _id;
    public String title;
    public String author;
    public String shortIntro;
    public String cover;
    public String lastChapter;
    public String updated = "";
    public int chaptersCount;
    public int hasRead = 0;//這裡用來記錄小說已閱讀的章數
    public int bookCompleteState;//連載狀態,0連載、1完結
    public int newChaptersCount;//已更新但小說尚未閱讀的章數
    /**
     * CP书籍标识.
     */
    public boolean hasCp = false;
    public String recentReadingTime = "";
    public boolean isJoinCollection = false;
    public boolean showRefresh; //是否显示小红点
    /**
     * 当前阅读书籍的章节序号.
     */
    public int chapterIndex;
    /**
     * 当前阅读书籍的章节.
     */
    public String lastReadChapter;
    /**
     * 当前阅读书籍的章节列表.
     */
    private List<ChaptersBean> bookChapterList;

    /**
     * Another instance matches when its _id equals this one's, so _id must be set on this instance
     * before comparing. Any other type falls to Object.equals, which is false here because o
     * cannot be this object.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Reco$RecommendBooks) {
            Reco$RecommendBooks book = (Reco$RecommendBooks) o;
            return _id.equals(book._id);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same _id that equals compares, which keeps the two consistent; _id therefore
        // must be non-null here too.
        return _id.hashCode();
    }

    public List<ChaptersBean> getBookChapters() {
        return bookChapterList;
    }

    public void setBookChapters(List<ChaptersBean> chapters) {
        bookChapterList = chapters;
    }

    public String getLastReadChapter() {
        return StringUtils.safeString(lastReadChapter);
    }

    /**
     * @return 书籍名称.
     */
    public String getTitle() {
        return StringUtils.safeString(title);
    }
}
