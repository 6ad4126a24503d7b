/*
 * One gift entry as shown in a list: id, title, icon and an int count, all read-only through
 * getters.
 */
package com.pelrolor.reader.bean.gifts;

import java.io.Serializable;

public class ItemGiftsBean implements Serializable {
    private String id;
    private String title;
    private String icon;
    private int count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }
}
