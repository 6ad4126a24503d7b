/*
 * Adds an int type to the code, title, layout, more flag and data it inherits.
 */
package com.pelrolor.reader.bean.home;

/**
 * A module of the older book store page, numbered by type instead of named by layout.
 */
public class HomeModuleBean extends HomeModuleBean2 {
    private int type;

    public int getType() {
        return type;
    }
}
