/*
 * Creates each row by inflating the layout the subclass names for its view type, then hands each
 * bind to convert with the list item at that position. An optional SpanSizeLookup is installed on
 * a grid only when the adapter is attached to a RecyclerView. The context is captured from the
 * parent at row creation.
 */
package com.pelrolor.reader.view.recyclerview.madapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list whose rows are filled in {@link #convert}; the row layout per view type comes from
 * the subclass.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Columns a row takes in a grid. */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    /**
     * This field is set only in onCreateViewHolder, so it is null until the first row has been
     * created.
     */
    protected Context mContext;
    protected final List<T> mData;
    private SpanSizeLookup spanSizeLookup;

    public BaseQuickAdapter(List<T> data) {
        this.mData = data;
    }

    protected abstract void convert(K helper, T item);

    protected abstract int getLayoutId(int viewType);

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The layout is inflated with attachToRoot false, so RecyclerView attaches the row.
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // This runs when the adapter is attached, so a lookup set after attaching takes effect
        // only on a later attach. Without a lookup, the manager's own span sizes remain.
        if (spanSizeLookup != null && manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The grid is passed along so the lookup can read its span count, for example
                    // to return getSpanCount for a full-width row.
                    return spanSizeLookup.getSpanSize(grid, position);
                }
            });
        }
    }
}
