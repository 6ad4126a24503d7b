/*
 * Shows a book's chapters as a list with one title per row. A VIP marker is visible only for
 * chapters whose pay state is non-zero. Holders are made through createItemViewHolder, and each
 * one binds a single ChaptersBean.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.view.recyclerview.adapter.BaseViewHolder;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ChapterPageAdapter extends RecyclerArrayAdapter<ChaptersBean> {

    public ChapterPageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChaptersBean>(parent, R.layout.item_chapter_list_chapter) {
            @Override
            public void setData(ChaptersBean data) {
                // The base setData runs first, and only then are the title and marker set.
                super.setData(data);
                holder.setText(R.id.chapter_tv_title, data.getTitle());
                // Any non-zero pay state, e.g. 1, shows the marker and 0 hides it. Visibility is
                // set on every bind, so reused rows never keep an old marker.
                boolean isVisible = data.getPayState() != 0;
                holder.setVisible(R.id.chapter_tv_vip, isVisible);
            }
        };
    }
}
