/*
 * RecyclerView adapter whose view type is the layout index returned by getLayoutIndex, which is 0
 * unless a subclass overrides it. onCreateViewHolder inflates the layout at that index into an
 * EasyRVHolder, and onBindViewHolder passes the position and item to the subclass's onBindData.
 */
package com.pelrolor.reader.view.easyadapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list with one row layout, or several chosen per item by {@link #getLayoutIndex}
 * (the index into the layouts given).
 */
public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {
    protected Context mContext;
    protected List<T> mList;
    private final int[] layoutIds;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
    }

    protected abstract void onBindData(EasyRVHolder holder, int position, T item);

    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type doubles as an index into layoutIds, so getLayoutIndex must return a value
        // from 0 to layoutIds.length - 1. Example: with layouts a and b, an index of 1 inflates b.
        return getLayoutIndex(position, mList.get(position));
    }

    @NonNull
    @Override
    public EasyRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new EasyRVHolder(LayoutInflater.from(mContext).inflate(layoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EasyRVHolder holder, int position) {
        onBindData(holder, position, mList.get(position));
    }
}
