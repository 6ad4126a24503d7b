/*
 * Picks a row layout per item by asking the item its type and looking that type up in a table
 * filled by addItemType. The table must be filled, usually in the subclass constructor, before
 * rows are created.
 */
package com.pelrolor.reader.view.recyclerview.madapter;

import android.util.SparseIntArray;

import com.pelrolor.reader.view.recyclerview.madapter.entity.MultiItemEntity;

import java.util.List;

/**
 * Rows take the layout registered with {@link #addItemType} for each item's type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutRes) {
        layouts.put(type, layoutRes);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // SparseIntArray returns 0 for a type never registered, so every type that items report
        // needs an addItemType call.
        return layouts.get(viewType);
    }
}
