/*
 * One chapter's content with an encrypted flag; getContent returns the text exactly as parsed,
 * without decoding it.
 */
package com.pelrolor.reader.bean.chapterdetail;

import java.io.Serializable;

public class ChapterDetailBean implements Serializable {
    private long id;
    private String title;
    private String content;
    private boolean encrypted;

    public String getStringId() {
        return String.valueOf(id);
    }

    public String getContent() {
        return content;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}
