/*
 * Binds book entries to horizontal cards with a rounded cover and the book name. Taps that get
 * through NoDoubleClickListener go to the shared listener with the row, the position and the book.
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

public class RecommendBookListAdapter extends EasyRVAdapter<HomeBook> {

    private final OnRvItemClickListener itemClickListener;

    public RecommendBookListAdapter(Context context, List<HomeBook> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_book_horizontal);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the recycler shows nothing instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HomeBook itemData) {

        // The default cover resource goes with the cover URL to the holder's rounded image loader.
        holder.setRoundImageUrl(R.id.iv_img, itemData.getCover(),  R.drawable.books_cover_default);
        holder.setText(R.id.tv_book_name, itemData.getBookName());


        // Position and book are captured at bind time and reported as they were then.
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                itemClickListener.onItemClick(holder.getItemView(), position, itemData);
            }
        });


    }
}
