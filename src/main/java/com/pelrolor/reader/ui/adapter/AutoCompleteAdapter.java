/*
 * Feeds plain suggestion strings into a list-style adapter, one item_auto_complete row per string,
 * with convert writing each string into tv_suggestion.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;

import com.pelrolor.reader.R;
import com.pelrolor.reader.view.easyadapter.abslistview.EasyLVAdapter;
import com.pelrolor.reader.view.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class AutoCompleteAdapter extends EasyLVAdapter<String> {
    public AutoCompleteAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.item_auto_complete);
    }
    @Override
    public void convert(EasyLVHolder holder, int position, String item) {
        holder.setText(R.id.tv_suggestion, item);
    }
}
