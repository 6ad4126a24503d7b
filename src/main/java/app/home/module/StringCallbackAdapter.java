/*
 * Shows each string in a centered single-text row. Clicks go to the listener with the row's root
 * view, the bound position and the string.
 */
package app.home.module;

import android.content.Context;
import android.view.View;

import com.pelrolor.reader.common.OnRvItemClickListener;

import com.pelrolor.reader.R;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class StringCallbackAdapter extends ListAdapterBase<String> {

    private final OnRvItemClickListener listener;

    public StringCallbackAdapter(Context context, List<String> data, OnRvItemClickListener listener) {
        super(context, data, R.layout.item_single_text_center);
        this.listener = listener;
    }

    private void onItemClick(ItemViewHolder holder, int position, String item, View v) {
        listener.onItemClick(holder.getItemView(), position, item);
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, String item) {
        holder.setText(R.id.message, item);
        // The lambda captures this bind's position and item, and those are what the callback
        // reports.
        holder.setClickListener(view -> onItemClick(holder, position, item, view));
    }
}
