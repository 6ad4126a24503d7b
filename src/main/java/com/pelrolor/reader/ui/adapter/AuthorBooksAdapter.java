/*
 * Binds HomeBook entries into a RecyclerView using the item_author_books layout. Each row shows a
 * rounded cover with a default fallback, the title, category and intro. Taps go through a
 * NoDoubleClickListener to the listener given at construction.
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

public class AuthorBooksAdapter extends EasyRVAdapter<HomeBook> {

    private final OnRvItemClickListener itemClickListener;
    public AuthorBooksAdapter(Context context, List<HomeBook> datas, OnRvItemClickListener itemClickListener) {
        super(context, datas, R.layout.item_author_books);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Overrides the base count so that a null list reports zero rows instead of throwing.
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
                // Passes on the position and item captured at bind time. The listener must be
                // non-null or a tap throws.
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
