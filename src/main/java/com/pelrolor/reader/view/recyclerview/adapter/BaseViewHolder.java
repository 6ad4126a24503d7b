/*
 * Holds one row of RecyclerArrayAdapter. It wraps the item view in an EasyRVHolder for view
 * lookup, and it routes binding down a chain: bind calls the two-argument setData, which calls the
 * one-argument form, which does nothing. A subclass overrides the level it needs, and overriding a
 * higher level skips every level below it.
 */
package com.pelrolor.reader.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

/**
 * Row holder of {@link RecyclerArrayAdapter}. The adapter calls {@link #bind}; subclasses override bind or one
 * of the setData forms.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    /** Finds and fills this row's views. */
    protected final EasyRVHolder holder;

    public BaseViewHolder(View itemView) {
        super(itemView);
        holder = new EasyRVHolder(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        // The view is inflated with attachToRoot false, so RecyclerView adds the row itself, while
        // the parent still supplies the layout params.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public void bind(M data, int position) {
        setData(data, position);
    }

    public void setData(M data, int position) {
        setData(data);
    }

    public void setData(M data) {
    }
}
