/*
 * Home list entry that carries a HomeModuleBean2; setModule also derives the item type from the
 * module's layout name through valueOfLayout.
 */
package com.pelrolor.reader.ui.home;

import com.pelrolor.reader.bean.home.HomeModuleBean2;

public class HomeModuleMultipleItem extends MultipleItem {

    private HomeModuleBean2 module;//数据实体类

    public HomeModuleBean2 getModule() {
        return module;
    }

    public void setModule(HomeModuleBean2 module) {
        this.module = module;
        //must be set
        setItemType(valueOfLayout(module.getLayout()));
    }

}
