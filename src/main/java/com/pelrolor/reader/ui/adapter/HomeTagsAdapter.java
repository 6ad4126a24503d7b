/*
 * Shows a list of tag strings, one item_home_tag row each, with no click handling.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;

import com.pelrolor.reader.R;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class HomeTagsAdapter extends EasyRVAdapter<String> {

    public HomeTagsAdapter(Context mContext, List<String> mList) {
        super(mContext, mList, R.layout.item_home_tag);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows nothing instead of failing.
        return mList==null? 0: mList.size();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, String item) {
        holder.setText(R.id.tv_home_tag, item);
    }
}
