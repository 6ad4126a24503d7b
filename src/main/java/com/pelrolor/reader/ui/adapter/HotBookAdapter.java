/*
 * Shows hot books as rows with a rounded cover and a name, and passes each tap to the listener
 * supplied by the caller. The listener receives the row view, the position and the HomeBook of
 * that row.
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

public class HotBookAdapter extends EasyRVAdapter<HomeBook> {

    private final OnRvItemClickListener itemClickListener;//点击事件回调

    /**
     * constructor
     *
     * @param mList             此适配器的所有实体类集合
     * @param onItemClickListener 点击事件回调
     */
    public HotBookAdapter(Context context, List<HomeBook> mList, OnRvItemClickListener onItemClickListener) {
        // Every row uses the item_hot_book layout.
        super(context, mList, R.layout.item_hot_book);
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, int position, final HomeBook item) {
        // The default cover drawable is used as the fallback image for the rounded cover.
        holder.setRoundImageUrl(R.id.iv_hot_book_cover, item.getCover(), R.drawable.hot_book_cover_default);
        holder.setText(R.id.tv_hot_book_name, item.getBookName());
        //设置item点击事件，回调给外部监听
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // position is the value captured when the row was bound, not one read at tap time;
                // the listener gets the holder's root view with it.
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
