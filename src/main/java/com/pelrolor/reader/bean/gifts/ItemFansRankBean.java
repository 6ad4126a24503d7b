/*
 * One row of a fans ranking: name, avatar, present count, creation time and a flag read back
 * through isMe that this class never sets itself.
 */
package com.pelrolor.reader.bean.gifts;

import java.io.Serializable;

public class ItemFansRankBean implements Serializable {
    private String name;
    private String avatar;
    private int presentCount;
    private long createTs;
    private boolean me;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPresentCount() {
        return presentCount;
    }

    public long getCreateTs() {
        return createTs;
    }

    public boolean isMe() {
        return me;
    }
}
