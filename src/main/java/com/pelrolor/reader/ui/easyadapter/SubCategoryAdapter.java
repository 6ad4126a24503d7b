package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.adapter.BaseViewHolder;

import com.pelrolor.reader.bean.BooksByCats;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.util2.StringUtils;

/**
 * Adapter for books in a category, built from a meta line of state, category and word count.
 */
public class SubCategoryAdapter extends RecyclerArrayAdapter<BooksByCats.CategoryBook> {

    public SubCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BooksByCats.CategoryBook>(parent, 2131493097) {

            @Override
            public void bind(BooksByCats.CategoryBook item, int current_position) {
                super.bind(item, current_position);
                self.loadRoundedImage(2131296652, item.cover, 2131231028, 2);
                self.setText2(2131297281, item.bookName)
                        .setText2(2131297280, item.intro);
                StringBuilder sb = new StringBuilder();
                int action = item.getBookCompleteState();
                // States other than 0 or 1 add no status, so the line may start with the " · "
                // separator.
                if (action == 0 || action == 1) {
                    String status = action == 0 ? context.getResources().getString(2131886335) : context.getResources().getString(2131886336);
                    sb.append(status);
                }
                if (!TextUtils.isEmpty(item.cateName)) {
                    sb.append(" · ");
                    sb.append(item.cateName);
                }
                // wordCount is a string here; Long.parseLong throws on a non-numeric value.
                String updateTimeStr = item.wordCount;
                if (!TextUtils.isEmpty(updateTimeStr)) {
                    sb.append(" · ").append(StringUtils.formatWordCount(Long.parseLong(updateTimeStr), context));
                    // The meta line is only set when a word count is present; otherwise the view
                    // keeps whatever a recycled row showed.
                    self.setText2(2131297272, sb.toString());
                }
            }
        };
    }
}
