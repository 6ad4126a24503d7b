/*
 * Holds the summary of one book shown on the home screen as a Serializable data object, with
 * author, category, name, cover, ID, score, intro, completion state, word count and view count.
 * Category name, book name and intro are returned through StringUtils.convert, other getters
 * return fields as stored, and getBookIdString gives the numeric ID as text.
 */
package com.pelrolor.reader.bean.home;

import java.io.Serializable;

import app.util2.StringUtils;

public class HomeBook implements Serializable {

    /**
     * "author": "String", // 作者
     * "bookId": 0, // 书籍ID
     * "bookName": "String", // 书名
     * "cateName": "String", // 书籍分类名
     * "cover": "String" // 书籍封面
     */
    private static final long serialVersionUID = -144844169936504917L;

    private String author;
    private String cateName;
    private String bookName;
    private String cover;
    private long bookId;
    /**
     * Unlike the name fields, the score is returned as stored, without StringUtils.convert, and it
     * is kept as a String rather than a number.
     */
    public String getBookScore() {
        return bookScore;
    }

    public void setBookScore(String bookScore) {
        this.bookScore = bookScore;
    }

    private String bookScore; //书本评分
    private String intro; //书籍描述
    private int bookCompleteState; //书籍完结状态
    private long wordCount; //字数
    private long views = 0; // 书籍热度查看人数

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * The raw value from setCateName is kept, and the conversion runs on every read.
     */
    public String getCateName() {
        return StringUtils.convert(cateName);
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getBookName() {
        return StringUtils.convert(bookName);
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    /**
     * Formats the ID in decimal, e.g. bookId 10452 gives "10452"; an ID that was never set gives
     * "0".
     */
    public String getBookIdString() {
        return String.valueOf(bookId);
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public long getWordCount() {
        return wordCount;
    }

    public void setWordCount(long wordCount) {
        this.wordCount = wordCount;
    }

    public String getIntro() {
        return StringUtils.convert(intro);
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }
}
