/*
 * Shows chapters in a ListView and highlights the one whose id equals currentChapterId. getView
 * lets the base class bind the row first, then calls highlightCurrent on that row's holder,
 * because bind resets the title's colour and selection.
 */
package com.pelrolor.reader.view.page;

import android.view.View;
import android.view.ViewGroup;

import com.pelrolor.reader.bean.bookdetail.ChaptersBean;

public class ChapterListAdapter extends BaseListAdapter<ChaptersBean> {
    /**
     * Starts at 0; setting it rebinds every visible row.
     */
    private long currentChapterId = 0;

    public void setCurrentChapterId(long currentChapterId) {
        this.currentChapterId = currentChapterId;
        notifyDataSetChanged();
    }

    @Override // com.pelrolor.reader.view.page.BaseListAdapter
    protected ItemViewDelegate<ChaptersBean> createItemHolder(int viewType) {
        return new ChapterViewHolder();
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ChapterViewHolder holder = (ChapterViewHolder) view.getTag();
        if (getItem(position).getId() == this.currentChapterId) {
            holder.highlightCurrent();
        }
        return view;
    }
}
