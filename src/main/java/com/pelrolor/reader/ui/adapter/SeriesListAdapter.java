/*
 * Binds HomeBook items to series-list rows, each showing a rounded cover with a default
 * placeholder, the book name, the category name and the intro.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.adapter.BaseViewHolder;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SeriesListAdapter extends RecyclerArrayAdapter<HomeBook> {

    public SeriesListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<HomeBook> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<HomeBook>(parent, R.layout.item_series_list) {
            @Override
            public void bind(HomeBook item, int pos) {
                super.bind(item, pos);
                // The four setters overwrite each of these views on every bind, so a reused row
                // keeps nothing from its previous book.
                this.viewHelper
                        .loadRoundedImage(R.id.book_cover, item.getCover(), R.drawable.cover_default, 2)
                        .setText2(R.id.tv_name, item.getBookName())
                        .setText2(R.id.cateName, item.getCateName())
                        .setText2(R.id.desc, item.getIntro());
            }
        };
    }
}
