/*
 * Wraps a home-page module for a list that shows several layouts, deriving the row's view type
 * from the module's layout value.
 */
package com.pelrolor.reader.entity;

import com.pelrolor.reader.bean.home.HomeModuleBean2;

/*
 *给recyclerViw多布局显示使用
 */
public class HomeModuleMultipleItem extends MultipleItem {
    private HomeModuleBean2 module;

    public HomeModuleBean2 getModule() {
        return module;
    }

    /**
     * Setting the module also sets the item type through MultipleItem.valueOfLayout, keeping the
     * two in step; a null module throws here.
     */
    public void setModule(HomeModuleBean2 module) {
        this.module = module;
        setItemType(MultipleItem.valueOfLayout(module.getLayout()));
    }
}
