/*
 * Holds the three lists that together build the older store page.
 */
package com.pelrolor.reader.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * The older one-page book store: banners, navigation entries and modules.
 */
public class HomeData implements Serializable {
    /**
     * The lists are public besides their getters, so code may read or replace them directly.
     */
    public List<HomeBannerBean> banner;
    public List<HomeNaviBean> navi;
    public List<HomeModuleBean> module;

    public List<HomeBannerBean> getBanner() {
        return banner;
    }

    public List<HomeNaviBean> getNavi() {
        return navi;
    }

    public List<HomeModuleBean> getModule() {
        return module;
    }
}
