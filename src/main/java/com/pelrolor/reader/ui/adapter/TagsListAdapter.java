/*
 * Binds book tags to labelled rows showing each tag's title. Taps that pass NoDoubleClickListener
 * are reported as the row view, the position and the tag.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.BookTag;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.utils.NoDoubleClickListener;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TagsListAdapter extends EasyRVAdapter<BookTag> {

    private final OnRvItemClickListener itemClickListener;

    public TagsListAdapter(Context context, List<BookTag> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_book_tag);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so no rows are created.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, BookTag itemData) {

        holder.setText(R.id.tv_book_tag, itemData.getTitle());

        // The whole tag view is the tap target. Only the title is drawn, but the listener gets the
        // full BookTag.
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                itemClickListener.onItemClick(holder.getItemView(), position, itemData);
            }
        });
    }
}
