/*
 * Binds the books of a book list detail page, one BooksBean per holder. Each row shows the book's
 * title and its cover, loaded from the cover URL with the default cover supplied alongside it.
 * When the no-cover setting is on, only the default cover drawable is shown.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.BookListDetail;
import com.pelrolor.reader.manager.SettingManager;
import com.pelrolor.reader.view.recyclerview.adapter.BaseViewHolder;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SubjectBookListDetailBooksAdapter extends RecyclerArrayAdapter<BookListDetail.BookListBean.BooksBean> {


    public SubjectBookListDetailBooksAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookListDetail.BookListBean.BooksBean>(parent, R.layout.item_booklist_detail_book) {

            @Override
            public void setData(BookListDetail.BookListBean.BooksBean data) {
                if (!SettingManager.getInstance().isNoneCover()) {
                    // The cover_default drawable is passed together with the URL.
                    holder.setImageUrl(R.id.booklist_detail_book_iv_cover, data.getBook().getCover(), R.drawable.cover_default);
                } else {
                    holder.setImageResource(R.id.booklist_detail_book_iv_cover, R.drawable.cover_default);
                }

                // Both the title and the cover are read through getBook(), so each item must carry
                // a book object.
                holder.setText(R.id.booklist_detail_book_tv_name, data.getBook().getTitle());
            }
        };

    }
}
