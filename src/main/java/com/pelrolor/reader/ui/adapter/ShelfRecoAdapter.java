/*
 * Binds recommended books on the shelf to rows with a name, intro text and a cover loaded by
 * PictureManager. Taps that pass NoDoubleClickListener are forwarded to the shared listener.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.manager.PictureManager;
import com.pelrolor.reader.utils.NoDoubleClickListener;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class ShelfRecoAdapter extends EasyRVAdapter<HomeBook> {

    private final OnRvItemClickListener itemClickListener;

    public ShelfRecoAdapter(Context context, List<HomeBook> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_bookshelf_reco);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so an adapter built without data shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HomeBook itemData) {
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Reports the row view, the bind position and the book captured when the row was
                // bound.
                itemClickListener.onItemClick(holder.getItemView(), position, itemData);
            }
        });
        holder.setText(R.id.tv_name, itemData.getBookName());
        holder.setText(R.id.tv_intro, itemData.getIntro());
        final ImageView imageView = holder.getView(R.id.iv_icon);
        // The default cover resource is handed to PictureManager together with the cover URL.
        PictureManager.display(mContext, itemData.getCover(), R.drawable.books_cover_default, imageView);
    }
}
