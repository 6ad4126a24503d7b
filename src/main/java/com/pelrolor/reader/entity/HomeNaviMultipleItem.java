/*
 * Adds a list of home navigation beans to a MultipleItem, which receives the item type and span
 * size through its constructor.
 */
package com.pelrolor.reader.entity;

import com.pelrolor.reader.bean.home.HomeNaviBean;

import java.util.List;

public class HomeNaviMultipleItem extends MultipleItem{

    private List<HomeNaviBean> naviBeans;

    public HomeNaviMultipleItem(int itemType, int spanSize) {
        super(itemType, spanSize);
    }

    public List<HomeNaviBean> getNaviBeans() {
        return naviBeans;
    }

    public void setNaviBeans(List<HomeNaviBean> naviBeans) {
        // Stores the caller's list reference itself, so the field stays null until this setter
        // runs.
        this.naviBeans = naviBeans;
    }
}
