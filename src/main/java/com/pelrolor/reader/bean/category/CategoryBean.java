/*
 * Read-only category with a long id, a title and an icon string; its id stays numeric, unlike the
 * String ids in BooksByCats.
 */
package com.pelrolor.reader.bean.category;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    private long id;
    private String title;
    private String icon;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
