/*
 * Adapter for a list of batch options that keeps a single checked row. It remembers the checked
 * position, marks that row's holder as checked after the base binding, moves the mark to a clicked
 * row and rebinds every row, and can reset the mark to the first row.
 */
package com.pelrolor.reader.view.buy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.bean.chapter_order.BatchConfigBean;
import com.pelrolor.reader.view.page.BaseListAdapter;
import com.pelrolor.reader.view.page.BaseViewHolder;
import com.pelrolor.reader.view.page.IViewHolder;

public class BatchStyleAdapter extends BaseListAdapter<BatchConfigBean> {
    /**
     * Position of the checked row; starts at 0, so the first row shows as checked until another is
     * clicked.
     */
    private int currentChecked = 0;
    @Override
    protected IViewHolder<BatchConfigBean> createViewHolder(int viewType) {
        return new BatchStyleHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Reaches the BatchStyleHolder wrapped by the base view holder, so this adapter relies on
        // createViewHolder always returning that type.
        BatchStyleHolder batchHolder = (BatchStyleHolder) ((BaseViewHolder) holder).holder;
        if (currentChecked == position) {
            batchHolder.setChecked();
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        currentChecked = position;
        // Rebinds every row so the old row is drawn unchecked and only the new one gets
        // setChecked.
        notifyDataSetChanged();
    }

    public void clearState() {
        // Only resets the index and does not redraw; rows show the first entry checked on their
        // next bind.
        currentChecked = 0;
    }
}
