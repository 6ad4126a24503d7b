/*
 * BaseAdapter over a list that fills each row through convert, which does nothing unless a
 * subclass overrides it. Only the first of the given layout ids is ever used. The count is zero
 * for a null list, and an item's id is its position.
 */
package com.pelrolor.reader.view.easyadapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list with one row layout; rows are filled in {@link #convert}.
 */
public abstract class EasyLVAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    private final int[] layoutIds;

    public EasyLVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
    }

    public void convert(EasyLVHolder holder, int position, T item) {
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Would throw on a null list, but getCount reports 0 in that case, so the list view never
        // asks.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = layoutIds[0];
        // Creating or reusing the row view is left to EasyLVHolder. After convert fills the
        // holder, the view is fetched from it under the same layout id.
        EasyLVHolder holder = new EasyLVHolder().get(mContext, position, convertView, parent, layoutId);
        convert(holder, position, getItem(position));
        return holder.getConvertView(layoutId);
    }
}
