/*
 * Lists page background swatches in a RecyclerView and highlights one of them. selectedIndex comes
 * from a PageStyle ordinal or from a click. A click stores the position and rebinds every row, and
 * each bind lets the holder reset itself before the matching row is highlighted.
 */
package com.pelrolor.reader.view.page;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BackgroundAdapter extends BaseRecyclerAdapter<Drawable> {
    /**
     * Position of the highlighted swatch; it starts at 0, so the first row is highlighted until
     * something sets it.
     */
    private int selectedIndex;

    @Override // com.pelrolor.reader.view.page.BaseRecyclerAdapter
    protected ItemViewDelegate<Drawable> createItemHolder(int viewType) {
        return new BackgroundViewHolder();
    }

    @Override // com.pelrolor.reader.view.page.BaseRecyclerAdapter
    protected void onItemClicked(View view, int itemCount) {
        super.onItemClicked(view, itemCount);
        this.selectedIndex = itemCount;
        notifyDataSetChanged();
    }

    @Override // com.pelrolor.reader.view.page.BaseRecyclerAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BackgroundViewHolder itemHolder = (BackgroundViewHolder) ((BaseViewHolder) holder).itemHolder;
        if (this.selectedIndex == position) {
            itemHolder.highlightCurrent();
        }
    }

    /**
     * Only stores the ordinal; rows already on screen change only when the adapter is next
     * refreshed.
     */
    public void setSelectedStyle(PageStyle pageStyle) {
        this.selectedIndex = pageStyle.ordinal();
    }
}
