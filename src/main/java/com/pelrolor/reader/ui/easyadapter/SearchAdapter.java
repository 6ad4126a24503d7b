package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import app.adapter.BaseViewHolder;

import com.pelrolor.reader.bean.Search.SearchBean;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

import app.util2.StringUtils;

/**
 * Adapter for search results: cover, title, category with completion state, and intro.
 */
public class SearchAdapter extends RecyclerArrayAdapter<SearchBean> {
    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<SearchBean> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SearchBean>(parent, 2131493089) {

            @Override
            public void bind(SearchBean item, int current_position) {
                // This bind does not call super.bind, unlike the other adapters here.
                String state;
                // Only 0 picks the first state string; every other value, including unknown ones,
                // picks the second.
                if (item.getBookCompleteState() == 0) {
                    state = context.getResources().getString(2131886335);
                } else {
                    state = context.getResources().getString(2131886336);
                }
                // Title, the category line and intro all pass through StringUtils.convertText
                // before display.
                self.loadRoundedImage(2131296666, item.getCover(), 2131231028, 4)
                        .setText2(2131297464, StringUtils.convertText(item.getTitle()))
                        .setText2(2131297383, StringUtils.convertText(String.format(Locale.getDefault(), "%s · %s", item.getCateName(), state)))
                        .setText2(2131297343, StringUtils.convertText(item.getIntro()));

            }
        };
    }
}
