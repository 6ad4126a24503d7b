/*
 * Lists book-list entries (BookLists.BookListsBean) in the item_book_detail_like layout, which is
 * shared with the featured list adapter. setData loads the rounded cover, with the default cover
 * as placeholder, and fills title, author and description.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.BookLists;
import com.pelrolor.reader.view.recyclerview.adapter.BaseViewHolder;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 书籍列表
 */

public class SubjectBookListAdapter extends RecyclerArrayAdapter<BookLists.BookListsBean> {
    public SubjectBookListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookLists.BookListsBean>(parent, R.layout.item_book_detail_like) {
            @Override
            public void setData(BookLists.BookListsBean item, int position) {
                super.setData(item, position);
                holder.setRoundImageUrl(R.id.item_book_detail_like_iv, item.cover, R.drawable.default_book_cover);
                // The category and word-count slots of this shared layout both receive
                // item.author, and the layout's completion badge view is left untouched here.
                holder
                        .setText(R.id.item_book_detail_like_name_tv, item.title)
                        .setText(R.id.item_book_detail_like_cate_tv, item.author)
                        .setText(R.id.item_book_detail_like_count_tv, item.author)
                        .setText(R.id.item_book_detail_like_desc_tv, item.desc);
            }
        };
    }
}
