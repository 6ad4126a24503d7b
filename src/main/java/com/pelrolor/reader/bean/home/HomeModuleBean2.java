/*
 * One store module: a code, a title, a layout name, a more flag and its entries.
 */
package com.pelrolor.reader.bean.home;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HomeModuleBean2 implements Serializable {
    private String code;
    private String title;
    private String layout;
    private boolean more;
    /**
     * Entries are untyped maps, so readers must check each value's type before casting it.
     */
    private List<Map<String, Object>> data;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getLayout() {
        return layout;
    }

    public boolean isMore() {
        return more;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }
}
