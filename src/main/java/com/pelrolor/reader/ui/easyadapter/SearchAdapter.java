/*
 * Shows search results, one row per book, with a rounded cover, the title, an info line and an
 * intro. The info line joins the category name with a serial or complete label taken from the
 * book's complete state.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import app.adapter.BaseViewHolder;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Search.SearchBean;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

import app.util2.StringUtils;

public class SearchAdapter extends RecyclerArrayAdapter<SearchBean> {
    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<SearchBean> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SearchBean>(parent, R.layout.item_search_result) {

            @Override
            public void bind(SearchBean item, int current_position) {
                // Complete state 0 means serial, and any other value is shown as complete.
                String state;
                if (item.getBookCompleteState() == 0) {
                    state = context.getResources().getString(R.string.book_state_serial);
                } else {
                    state = context.getResources().getString(R.string.book_state_complete);
                }
                // The info line is "category · state". The title, the info line and the intro are
                // each passed through StringUtils.convertText before they are shown.
                self.loadRoundedImage(R.id.iv_book_cover, item.getCover(), R.drawable.book_cover_placeholder, 4)
                        .setText2(R.id.tv_search_title, StringUtils.convertText(item.getTitle()))
                        .setText2(R.id.tv_search_info, StringUtils.convertText(String.format(Locale.getDefault(), "%s · %s", item.getCateName(), state)))
                        .setText2(R.id.tv_search_intro, StringUtils.convertText(item.getIntro()));

            }
        };
    }
}
