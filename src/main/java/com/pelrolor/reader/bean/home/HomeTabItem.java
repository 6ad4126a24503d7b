/*
 * One store tab: code, title and a select flag read through getSelect rather than isSelect.
 */
package com.pelrolor.reader.bean.home;

import java.io.Serializable;

public class HomeTabItem implements Serializable {
    private String code;
    private String title;
    private boolean select;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public boolean getSelect() {
        return select;
    }
}
