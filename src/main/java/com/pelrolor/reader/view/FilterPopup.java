/*
 * Focusable drop-down that lists three fixed filter labels in a RecyclerView and draws the row at
 * index selected in the selected state. A tap stores its position as the new selection, dismisses
 * the popup and then calls the listener with the adapter, the row view and the position.
 */
package com.pelrolor.reader.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.R;

import java.util.ArrayList;
import java.util.Arrays;

import listener.ItemClickListener;
import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

/**
 * Wallet filter: buy orders, consumption, expired gifts. A pick marks the row, closes the popup
 * and reports the position to the listener.
 */
public class FilterPopup extends PopupWindow {
    /**
     * Index of the highlighted row, 0 to 2 for the three labels. The caller passes the previous
     * choice in, and rows read it only while they are being bound.
     */
    private int selected;

    public FilterPopup(Activity activity, int selected, ItemClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_filter, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.selected = selected;
        RecyclerView recyclerView = getContentView().findViewById(R.id.rv_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new ListAdapterBase<String>(activity, new ArrayList<>(Arrays.asList(activity.getString(R.string.money_filter_buy),
                activity.getString(R.string.money_filter_consume), activity.getString(R.string.money_filter_expire))), R.layout.item_filter) {
            @Override
            protected void convert(ItemViewHolder holder, int position, String item) {
                holder.setText(R.id.tv_filter_item, item);
                // Reads the field rather than the constructor argument, so a selection changed by
                // a tap is seen the next time the rows are bound.
                holder.getItemView().setSelected(position == FilterPopup.this.selected);
                holder.setClickListener(v -> {
                    // The selection is updated before dismiss and before the callback. Inside this
                    // lambda, this is the anonymous adapter, not the popup, so the adapter is what
                    // the listener receives.
                    FilterPopup.this.selected = position;
                    dismiss();
                    listener.onItemClick(this, v, position);
                });
            }
        });
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
