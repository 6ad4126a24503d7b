/*
 * Read-only author profile: uid, nickname, avatar, intro, follower count, whether the user follows
 * the author, and the author's books as HomeBook entries.
 */
package com.pelrolor.reader.bean.author;

import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;
import java.util.List;

public class AuthorBean implements Serializable {
    private String uid;
    private String nickname;
    private String avatar;
    private String intro;
    private int followerCount;
    private boolean hasFollow;
    /**
     * Null when the answer has no books; the getter returns the list as stored.
     */
    private List<HomeBook> bookList;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public boolean getHasFollow() {
        return hasFollow;
    }

    public List<HomeBook> getBookList() {
        return bookList;
    }
}
