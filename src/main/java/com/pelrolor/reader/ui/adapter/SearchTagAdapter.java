/*
 * Shows search tag words and marks the first three positions with distinct badge icons, hiding the
 * badge on every later row. Taps report the row view, the position and the tag.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SearchTagAdapter extends EasyRVAdapter<String> {

    private final OnRvItemClickListener itemClickListener;

    public SearchTagAdapter(Context context, List<String> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.adapter_tag);
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final String itemData) {
        holder.setText(R.id.tv_tag, itemData);
        final ImageView imageView = holder.getView(R.id.iv_tag);
        // Visibility is reset to visible first because a reused view may have been hidden at a
        // later position. Without this, a recycled row moved to positions 0 to 2 would show no
        // badge.
        imageView.setVisibility(View.VISIBLE);
        //前三项显示图标，其余隐藏
        if (position == 0) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.smh_searchtag_new));
        } else if (position == 1) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.smh_searchtag_one));
        } else if (position == 2) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.smh_searchtag_two));
        } else {
            // From position 3 on there is no badge, so the fourth tag shows text only.
            imageView.setVisibility(View.GONE);
        }
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is the bind-time index, so it matches the badge the user saw.
                itemClickListener.onItemClick(holder.getItemView(), position, itemData);
            }
        });
    }
}
