/*
 * Binds category entries to a title and an icon, and hands clicks back to the listener given at
 * construction.
 */
package app.home.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelrolor.reader.common.OnRvItemClickListener;
import app.billing.ImageLoader;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.category.CategoryBean;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class CategoryAdapter extends ListAdapterBase<CategoryBean> {

    private final OnRvItemClickListener listener;

    public CategoryAdapter(Context context, List<CategoryBean> data, OnRvItemClickListener listener) {
        super(context, data, R.layout.item_find_channel);
        this.listener = listener;
    }

    /**
     * Reports the row's root view, not the tapped view v, together with the bound position and
     * item. The listener must be non-null or a click throws.
     */
    private void onItemClick(ItemViewHolder holder, int position, CategoryBean item, View v) {
        listener.onItemClick(holder.getItemView(), position, item);
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, CategoryBean item) {
        holder.setText(R.id.tv_category_title, item.getTitle());
        ImageView iconIv = (ImageView) holder.getView(R.id.iv_cover);
        // The icon URL is loaded into iv_cover with cover_default as the placeholder.
        ImageLoader.loadImage(context,item.getIcon(), R.drawable.cover_default, iconIv);
        holder.setClickListener(view -> onItemClick(holder, position, item, view));
    }

}
