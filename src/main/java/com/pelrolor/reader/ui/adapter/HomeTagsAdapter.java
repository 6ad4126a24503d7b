package com.pelrolor.reader.ui.adapter;

import android.content.Context;

import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * Shows a plain list of tag strings, one text view per tag.
 */
public class HomeTagsAdapter extends EasyRVAdapter<String> {

    public HomeTagsAdapter(Context mContext, List<String> mList) {
        super(mContext, mList, 2131493071);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return mList==null? 0: mList.size();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, String item) {
        holder.setText(2131297275, item);
    }
}
