/*
 * Adds nothing to ItemViewHolder, so BaseQuickAdapter rows get its view cache and fillers.
 */
package com.pelrolor.reader.view.recyclerview.madapter;

import android.view.View;

import recycler.ItemViewHolder;

/**
 * Row holder of {@link BaseQuickAdapter}.
 */
public class BaseViewHolder extends ItemViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
