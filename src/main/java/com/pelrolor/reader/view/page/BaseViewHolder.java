/*
 * Pairs a RecyclerView item view with its ItemViewDelegate and calls the delegate's onCreated
 * once, when the holder is built.
 */
package com.pelrolor.reader.view.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public ItemViewDelegate<T> itemHolder;

    public BaseViewHolder(View itemView, ItemViewDelegate<T> itemHolder) {
        super(itemView);
        this.itemHolder = itemHolder;
        itemHolder.onCreated();
    }
}
