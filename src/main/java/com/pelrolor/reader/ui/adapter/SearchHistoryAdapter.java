/*
 * Shows past search words as one text row each, and reports a tapped row's view, position and word
 * to the listener.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pelrolor.reader.R;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SearchHistoryAdapter extends EasyRVAdapter<String> {

    private final OnRvItemClickListener itemClickListener;

    public SearchHistoryAdapter(Context context, List<String> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.adapter_word);
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final String itemData) {

        // The item itself is the display text; there is no separate model object.
        holder.setText(R.id.tvWord, itemData);

        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The word is sent back unchanged as the item argument.
                itemClickListener.onItemClick(holder.getItemView(), position, itemData);

            }
        });

    }
}
