/*
 * Adds a list of home banner beans to a MultipleItem, which receives the item type and span size
 * through its constructor.
 */
package com.pelrolor.reader.entity;

import com.pelrolor.reader.bean.home.HomeBannerBean;

import java.util.List;

public class HomeBannerMultipleItem extends MultipleItem{

    private List<HomeBannerBean> bannerBeans;

    public HomeBannerMultipleItem(int itemType, int spanSize) {
        super(itemType, spanSize);
    }

    public List<HomeBannerBean> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(List<HomeBannerBean> bannerBeans) {
        // Stores the caller's list reference itself, so the field stays null until this setter
        // runs.
        this.bannerBeans = bannerBeans;
    }
}
