/*
 * One book comment with its author, text, score, timestamp and like state. Only likeCount and
 * iLike have setters, so a like changed on screen can be applied to the loaded object without
 * reloading the list. Every other field stays as parsed.
 */
package com.pelrolor.reader.bean.bookdetail;

import java.io.Serializable;

public class BookComment implements Serializable {
    private long commentId;
    private String uid;
    private String userName;
    private String avatar;
    private String content;
    private int bookScore;
    private long commentTimestamp;
    private int likeCount;
    private boolean iLike;

    public long getCommentId() {
        return commentId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getBookScore() {
        return bookScore;
    }

    public long getCommentTimestamp() {
        return commentTimestamp;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Nothing ties this count to iLike; a caller that toggles a like must update both.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean getILike() {
        return iLike;
    }

    public void setILike(boolean iLike) {
        this.iLike = iLike;
    }
}
