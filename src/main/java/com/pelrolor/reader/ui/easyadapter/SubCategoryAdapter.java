/*
 * Shows the books of a category in the shared list-book row. The cover, name and intro come
 * straight from the item. The info line is built from an optional status, an optional category and
 * an optional word count, joined by " · ".
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.adapter.BaseViewHolder;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.BooksByCats;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.util2.StringUtils;

public class SubCategoryAdapter extends RecyclerArrayAdapter<BooksByCats.CategoryBook> {

    public SubCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BooksByCats.CategoryBook>(parent, R.layout.item_list_book) {

            @Override
            public void bind(BooksByCats.CategoryBook item, int current_position) {
                super.bind(item, current_position);
                self.loadRoundedImage(R.id.iv_list_book_cover, item.cover, R.drawable.book_cover_placeholder, 2);
                self.setText2(R.id.tv_list_book_name, item.bookName)
                        .setText2(R.id.tv_list_book_intro, item.intro);
                StringBuilder sb = new StringBuilder();
                int action = item.getBookCompleteState();
                // Only states 0 and 1 add a status, so any other value leaves the info line
                // starting with " · " when a category follows.
                if (action == 0 || action == 1) {
                    String status = action == 0 ? context.getResources().getString(R.string.book_state_serial) : context.getResources().getString(R.string.book_state_complete);
                    sb.append(status);
                }
                if (!TextUtils.isEmpty(item.cateName)) {
                    sb.append(" · ");
                    sb.append(item.cateName);
                }
                // Here the word count is a string. It is only parsed when non-empty, and
                // Long.parseLong throws NumberFormatException on text that is not a whole number.
                // For example, state 0, category "Fantasy" and "120000" give the serial label,
                // then " · Fantasy", then " · " and the formatted count.
                String updateTimeStr = item.wordCount;
                if (!TextUtils.isEmpty(updateTimeStr)) {
                    sb.append(" · ").append(StringUtils.formatWordCount(Long.parseLong(updateTimeStr), context));
                }
                self.setText2(R.id.tv_list_book_info, sb.toString());
            }
        };
    }
}
