/*
 * Holds the store header's tab list, returned as stored by getTabs.
 */
package com.pelrolor.reader.bean.home;

import java.io.Serializable;
import java.util.List;

public class HomeHeaderData implements Serializable {
    private List<HomeTabItem> tabs;

    public List<HomeTabItem> getTabs() {
        return tabs;
    }
}
