/*
 * Shows recommended book covers in a list where the row whose position equals currentChecked gets
 * the selected background and every other row gets the plain one. Tapping a row moves the
 * selection there, redraws the list and tells the listener.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.ReBookBean;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.manager.PictureManager;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class RebookAdapter extends EasyRVAdapter<ReBookBean> {


    private final OnRvItemClickListener itemClickListener;
    /**
     * Index of the highlighted row; it starts at 0, so the first cover is highlighted before any
     * tap.
     */
    private int currentChecked = 0;

    public RebookAdapter(Context context, List<ReBookBean> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.itme_sex);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final ReBookBean itemData) {
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the new choice, then rebinds every row so the old highlight is cleared.
                // The listener is told after the redraw is requested.
                currentChecked = position;
                notifyDataSetChanged();
                itemClickListener.onItemClick(holder.getItemView(), position, itemData);
            }
        });
        ImageView imageView = holder.getView(R.id.iv_icon);
        PictureManager.display(mContext, itemData.getCover(), R.drawable.books_cover_default, imageView);
        // Checked on every bind because a reused row view still carries the background of the row
        // it showed before.
        if (currentChecked == position) {
            ((RelativeLayout)holder.getView(R.id.rl_sex)).setBackgroundResource(R.drawable.shape_bg_is_select);
        } else {
            ((RelativeLayout)holder.getView(R.id.rl_sex)).setBackgroundResource(R.drawable.shape_bg_no_select);
        }
    }
}
