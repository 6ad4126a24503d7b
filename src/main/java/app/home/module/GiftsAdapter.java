/*
 * Lists gift options with a traditional-Chinese title, a ticket count and an icon, and outlines
 * the selected one. Clicks only go to the listener. The outline moves when the caller calls
 * setSelectedPosition, which redraws every row.
 */
package app.home.module;

import android.content.Context;
import android.view.View;

import com.pelrolor.reader.common.OnRvItemClickListener;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.gifts.ItemGiftsBean;

import java.util.List;
import java.util.Locale;

import app.util2.StringUtils;
import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class GiftsAdapter extends ListAdapterBase<ItemGiftsBean> {

    private final OnRvItemClickListener<ItemGiftsBean> listener;

    public GiftsAdapter(Context context, List<ItemGiftsBean> data, OnRvItemClickListener<ItemGiftsBean> listener) {
        super(context, data, R.layout.item_new_gifts);
        this.listener = listener;
    }

    /**
     * Passes the tapped view itself, not the row's root view.
     */
    private void onItemClick(int position, ItemGiftsBean item, View v) {
        listener.onItemClick(v, position, item);
    }

    /**
     * Starts at 0, so the first gift is outlined before any selection is made.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(ItemViewHolder holder, int position, ItemGiftsBean item) {
        // The "%d %s" format gives the count, a space, then the tickets string.
        holder.setText(R.id.name, StringUtils.toTraditional(item.getTitle()))
                .setText(R.id.count, String.format(Locale.getDefault(), "%d %s", item.getCount(), context.getString(R.string.tickets)))
                .setImageUrl(R.id.image, item.getIcon());


        if (selectedPosition == position) {
            holder.getView(R.id.layout).setBackgroundResource(R.drawable.checkbox_strock);
        } else {
            holder.getView(R.id.layout).setBackground(null);
        }
        holder.setClickListener(view -> onItemClick(position, item, view));
    }


    /**
     * notifyDataSetChanged rebinds all rows, so the old outline is cleared and the new one drawn.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
