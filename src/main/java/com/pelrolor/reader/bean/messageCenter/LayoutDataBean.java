/*
 * The display data of one message layout: title, subtitle, cover and image URL strings, all
 * read-only.
 */
package com.pelrolor.reader.bean.messageCenter;

import java.io.Serializable;

public class LayoutDataBean implements Serializable {
    private String title;
    private String subtitle;
    private String cover;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover() {
        return cover;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
