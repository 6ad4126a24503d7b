/*
 * Binds category entries to tiles with a title and an icon that PictureManager loads over a white
 * background. Taps are reported as the row view, the position and the category.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.category.CategoryBean;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.manager.PictureManager;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TopCategoryListAdapter extends EasyRVAdapter<CategoryBean> {

    private final OnRvItemClickListener itemClickListener;

    public TopCategoryListAdapter(Context context, List<CategoryBean> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_gift);
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final CategoryBean itemData) {
        holder.setText(R.id.tv_biaoti, itemData.getTitle());

        ImageView imageView = holder.getView(R.id.iv_icon);
        // The white background shows behind the icon, for example while it loads or where the
        // image is transparent.
        imageView.setBackgroundColor(Color.WHITE);
        PictureManager.display(mContext, itemData.getIcon(), R.drawable.books_cover_default, imageView);

        // The whole tile is the tap target; no separate listener is set on the icon or the title.
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Position and category are the ones captured at bind time.
                itemClickListener.onItemClick(holder.getItemView(), position, itemData);

            }
        });
    }
}
