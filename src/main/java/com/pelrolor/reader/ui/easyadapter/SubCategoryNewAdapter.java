/*
 * Shows category books from SubCategoryBean in the shared list-book row, with a cover, name, intro
 * and an info line. The info line adds status and category only when they are present, but always
 * ends with the formatted word count.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.adapter.BaseViewHolder;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.category.SubCategoryBean;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.util2.StringUtils;

public class SubCategoryNewAdapter extends RecyclerArrayAdapter<SubCategoryBean> {

    public SubCategoryNewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SubCategoryBean>(parent, R.layout.item_list_book) {

            @Override
            public void bind(SubCategoryBean item, int current_position) {
                super.bind(item, current_position);
                self.loadRoundedImage(R.id.iv_list_book_cover, item.getCover(), R.drawable.book_cover_placeholder, 2);
                self.setText2(R.id.tv_list_book_name, item.getBookName())
                        .setText2(R.id.tv_list_book_intro, item.getIntro());
                StringBuilder sb = new StringBuilder();
                int action = item.getBookCompleteState();
                // The status is appended only for states 0 or 1; other values add nothing.
                if (action == 0 || action == 1) {
                    String status = action == 0 ? context.getResources().getString(R.string.book_state_serial) : context.getResources().getString(R.string.book_state_complete);
                    sb.append(status);
                }
                String category = item.getCateName();
                if (!TextUtils.isEmpty(category)) {
                    sb.append(" · ");
                    sb.append(category);
                }
                // The word count is a long and is appended with no check, so a count of 0 still
                // adds " · " and the formatted zero.
                long wordCount = item.getWordCount();

                sb.append(" · ").append(StringUtils.formatWordCount(wordCount, context));
                self.setText2(R.id.tv_list_book_info, sb.toString());
            }
        };
    }
}
