/*
 * Lists book sources for the source management screen. Each row shows the source's host and its
 * latest chapter, and the same host string is also handed to a LetterView used as the row's cover.
 * The adapter keeps the BookSource items and binds one per holder.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.BookSource;
import com.pelrolor.reader.view.LetterView;
import com.pelrolor.reader.view.recyclerview.adapter.BaseViewHolder;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class BookSourceAdapter extends RecyclerArrayAdapter<BookSource> {

    public BookSourceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookSource>(parent, R.layout.item_book_source_manage) {
            @Override
            public void setData(BookSource data) {
                holder.setText(R.id.item_source_tv, data.host);
                holder.setText(R.id.item_source_tv_last_chapter, data.lastChapter);
                LetterView letterView = holder.getView(R.id.item_source_cover_tv);
                // The cover view gets the full host text; what it draws from it is decided inside
                // LetterView.
                letterView.setText(data.host);
            }
        };
    }
}
