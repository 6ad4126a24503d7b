/*
 * A string list adapter on EasyLVAdapter whose protected constructor supplies null for all three
 * base-class arguments.
 */
package com.pelrolor.reader.ui.adapter;

import com.pelrolor.reader.view.easyadapter.abslistview.EasyLVAdapter;

public class MinorAdapter extends EasyLVAdapter<String> {

    protected MinorAdapter() {
        super(null, null, null);
    }

    public void setChecked(int position) {
        throw null;
    }
}
