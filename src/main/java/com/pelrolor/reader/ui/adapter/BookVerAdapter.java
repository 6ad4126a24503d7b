/*
 * Binds HomeBook entries into a RecyclerView with the item_book_ver layout. Each row shows a
 * rounded cover with a default fallback, the title, category and intro. Taps are wrapped in a
 * NoDoubleClickListener and handed to the listener given at construction.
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

public class BookVerAdapter extends EasyRVAdapter<HomeBook> {

    private final OnRvItemClickListener itemClickListener;

    public BookVerAdapter(Context context, List<HomeBook> datas, OnRvItemClickListener itemClickListener) {
        super(context, datas, R.layout.item_book_ver);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return null == mList ? 0 : mList.size();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HomeBook item) {
        holder.setRoundImageUrl(R.id.book_cover, item.getCover(), R.drawable.default_book_cover);
        holder.setText(R.id.tv_title, item.getBookName());
        holder.setText(R.id.tv_cate, item.getCateName());
        holder.setText(R.id.tv_des, item.getIntro());
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Forwards the view, the bound position and the item. A null listener would throw
                // here.
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
