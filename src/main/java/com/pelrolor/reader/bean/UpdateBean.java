/*
 * Read-only pair of a version id string and a title.
 */
package com.pelrolor.reader.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {
    private String verid;
    private String title;

    public String getVerid() {
        return verid;
    }

    public String getTitle() {
        return title;
    }
}
