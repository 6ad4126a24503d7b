/*
 * Binds home-page book entries to rows with a rounded cover and a name. Row taps are forwarded
 * through a listener that filters repeated quick clicks.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.utils.NoDoubleClickListener;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class PersonalAdapter extends EasyRVAdapter<HomeBook> {

    private final OnRvItemClickListener itemClickListener;

    public PersonalAdapter(Context context, List<HomeBook> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_home_other);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was given, so a null list shows an empty view instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HomeBook itemData) {
        // NoDoubleClickListener decides which taps reach onNoDoubleClick. Taps that pass report
        // the row view, its bind position and its book.
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                itemClickListener.onItemClick(holder.getItemView(), position, itemData);
            }
        });

        holder.setText(R.id.tv_name, itemData.getBookName());
        // The default cover resource is passed with the cover URL to the holder's rounded image
        // loading.
        holder.setRoundImageUrl(R.id.iv_icon, itemData.getCover(), R.drawable.books_cover_default);
    }
}
