/*
 * Binds the rows of a book series; each row shows the rounded cover, falling back to
 * cover_default, and the book name.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.adapter.BaseViewHolder;

public class BookDetailSeriesAdapter extends RecyclerArrayAdapter<HomeBook> {
    public BookDetailSeriesAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder<HomeBook> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<HomeBook>(parent, R.layout.item_book_series) {
            @Override
            public void bind(HomeBook bean, int position) {
                super.bind(bean, position);
                self.loadRoundedImage(R.id.img_series, bean.getCover(),
                        R.drawable.cover_default, 4);
                self.setText(R.id.tv_series_name, bean.getBookName());
                // Episode numbers come from the row position, not the bean: position 0 is
                // formatted as 1, and position 4 as 5.
                self.setText(R.id.txt_book_desc, context.getString(R.string.fmt_episode, position + 1));
            }
        };
    }
}
