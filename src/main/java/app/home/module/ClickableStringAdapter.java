/*
 * Shows plain keyword strings and forwards each click to the listener with the row's root view,
 * its position and the string.
 */
package app.home.module;

import android.content.Context;
import android.view.View;

import com.pelrolor.reader.common.OnRvItemClickListener;

import com.pelrolor.reader.R;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class ClickableStringAdapter extends ListAdapterBase<String> {

    private final OnRvItemClickListener listener;

    public ClickableStringAdapter(Context context, List<String> data, OnRvItemClickListener listener) {
        super(context, data, R.layout.item_find_kw);
        this.listener = listener;
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, String item) {
        holder.setText(R.id.tv_keyword, item);
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and item are captured when the row is bound, so the callback reports
                // the values from that bind.
                listener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
