/*
 * Holds one reward task record as a Serializable data object: codes, titles, a gift count, reading
 * progress and time, and a list of further WealBean entries in readTasks, so records can nest into
 * a tree. Most accessors return their fields unchanged, but getDetail and getTitle return the
 * stored text passed through StringUtils.convert.
 */
package com.pelrolor.reader.bean.checkin;

import java.io.Serializable;
import java.util.List;

import app.util2.StringUtils;

public class WealBean implements Serializable {

    private static final long serialVersionUID = 1065754666931933477L;

    private int code;
    private int completeStateCode;
    private String completeStateTitle;
    private String detail;
    private int giftCount;
    private int hasGetReadTaskCount;
    private int readProgress;
    /**
     * readTime is a long while readProgress is an int; both setters store what they are given
     * without range checks.
     */
    private long readTime;
    private String title;
    /**
     * Has the same type as the enclosing class and stays null until setReadTasks is called, so
     * callers must check it before iterating.
     */
    private List<WealBean> readTasks;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCompleteStateCode() {
        return completeStateCode;
    }

    public void setCompleteStateCode(int completeStateCode) {
        this.completeStateCode = completeStateCode;
    }

    public String getCompleteStateTitle() {
        return completeStateTitle;
    }

    public void setCompleteStateTitle(String completeStateTitle) {
        this.completeStateTitle = completeStateTitle;
    }

    public String getDetail() {
        // The field keeps the raw string passed to setDetail; only this getter applies
        // StringUtils.convert, so every read of detail goes through that conversion.
        return StringUtils.convert(detail);
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getHasGetReadTaskCount() {
        return hasGetReadTaskCount;
    }

    public void setHasGetReadTaskCount(int hasGetReadTaskCount) {
        this.hasGetReadTaskCount = hasGetReadTaskCount;
    }

    public int getReadProgress() {
        return readProgress;
    }

    public void setReadProgress(int readProgress) {
        this.readProgress = readProgress;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getTitle() {
        // As with detail, the title is stored raw and converted on each read.
        return StringUtils.convert(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public List<WealBean> getReadTasks() {
        return readTasks;
    }

    public void setReadTasks(List<WealBean> readTasks) {
        this.readTasks = readTasks;
    }

}
