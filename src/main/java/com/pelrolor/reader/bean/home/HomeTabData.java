/*
 * One page of a store tab: its modules and a flag read back through isLoadMore.
 */
package com.pelrolor.reader.bean.home;

import java.io.Serializable;
import java.util.List;

public class HomeTabData implements Serializable {
    private List<HomeModuleBean2> modules;
    private boolean loadMore;

    public List<HomeModuleBean2> getModules() {
        return modules;
    }

    public boolean isLoadMore() {
        return loadMore;
    }
}
