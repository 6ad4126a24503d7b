/*
 * Holds a book summary with sample reading content as a serializable bean. It covers id, name,
 * cover, intro, author, badge, tags, counts and score, plus a preview made of a title, a paragraph
 * and the next chapter's id and title. All getters return fields as stored, apart from
 * getBookStringId and isCompleteBook, which derive values from bookId and bookCompleteState.
 */
package com.pelrolor.reader.bean.bookdetail;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍详情页书籍信息.
 */
public class ReBookBean implements Serializable {
    private static final long serialVersionUID = -4045732108678702568L;
    private String badge;
    private long bookId;
    private String bookName;
    private String cover;
    private String intro;

    private int wordCount;
    /**
     * Views is a long while wordCount is an int.
     */
    private long views;

    private int bookCompleteState;// 連載狀態,0連載、1完結

    /**
     * Tags here are plain strings, not tag objects.
     */
    private List<String> bookTags;
    private String author;

    // 试看
    private String sampleNextChapterTitle;
    private String sampleTitle;
    private String sampleParagraph;
    /**
     * Identifies the chapter after the sample; like bookId it stays 0 when unset.
     */
    private long sampleNextChapterId;
    private String cateName;

    // 评分
    private String bookScore;

    public String getAuthor() {
        return author;
    }

    public String getBadge() {
        return badge;
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public long getBookId() {
        return bookId;
    }

    /**
     * Returned raw, so a never-set name comes back as null.
     */
    public String getBookName() {
        return bookName;
    }

    public String getBookScore() {
        return bookScore;
    }

    public String getBookStringId() {
        // Builds the decimal text of bookId by string concatenation, for example 7 gives "7".
        return bookId + "";
    }

    public List<String> getBookTags() {
        return bookTags;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public long getSampleNextChapterId() {
        return sampleNextChapterId;
    }

    public String getSampleNextChapterTitle() {
        return sampleNextChapterTitle;
    }

    public String getSampleParagraph() {
        return sampleParagraph;
    }

    public String getSampleTitle() {
        return sampleTitle;
    }

    public long getViews() {
        return views;
    }

    public int getWordCount() {
        return wordCount;
    }

    public boolean isCompleteBook() {
        // Returns true only when the state equals 1; the default 0 and any other value mean not
        // complete.
        return bookCompleteState == 1;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String title) {
        this.bookName = title;
    }

    public void setBookScore(String scoreSum) {
        this.bookScore = scoreSum;
    }

    public void setBookTags(List<String> bookTags) {
        this.bookTags = bookTags;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setSampleNextChapterId(long sampleNextChapterId) {
        this.sampleNextChapterId = sampleNextChapterId;
    }

    public void setSampleNextChapterTitle(String sampleNextChapterTitle) {
        this.sampleNextChapterTitle = sampleNextChapterTitle;
    }

    public void setSampleParagraph(String sampleParagraph) {
        this.sampleParagraph = sampleParagraph;
    }

    public void setSampleTitle(String sampleTitle) {
        this.sampleTitle = sampleTitle;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
