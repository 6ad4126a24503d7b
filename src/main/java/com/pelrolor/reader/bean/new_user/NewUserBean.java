/*
 * Serializable model of a new-user item with three text fields, a gift count and two codes;
 * setters store raw strings, while the text getters return them passed through StringUtils.S2T.
 */
package com.pelrolor.reader.bean.new_user;

import com.pelrolor.reader.ReaderApplication;
import app.util2.StringUtils;

import java.io.Serializable;

public class NewUserBean implements Serializable {
    /**
     * Fixed so instances serialized earlier still deserialize after the class changes; altering it
     * makes old serialized data unreadable.
     */
    private static final long serialVersionUID = 1175618460737855648L;

    private String detail;
    private String completeStateTitle;
    private String title;
    private int giftCount;
    private int completeStateCode;
    private int code;

    public String getDetail() {
        // Converted on every read and never stored back, so getDetail followed by setDetail saves
        // the converted text; this getter alone uses getInstance() rather than getContext().
        return StringUtils.S2T(detail, ReaderApplication.getInstance());
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCompleteStateTitle() {
        return StringUtils.S2T(completeStateTitle, ReaderApplication.getContext());
    }

    public void setCompleteStateTitle(String completeStateTitle) {
        this.completeStateTitle = completeStateTitle;
    }

    public String getTitle() {
        return StringUtils.S2T(title, ReaderApplication.getContext());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getCompleteStateCode() {
        return completeStateCode;
    }

    public void setCompleteStateCode(int completeStateCode) {
        this.completeStateCode = completeStateCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
