/*
 * Shows books as a vertical cover-and-name tile. Clicks go to the listener supplied at
 * construction instead of opening a screen here.
 */
package app.home.module;

import android.content.Context;
import android.view.View;

import com.pelrolor.reader.common.OnRvItemClickListener;
import app.util2.OnSafeClickListener;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeBook;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class HomeBookCallbackAdapter extends ListAdapterBase<HomeBook> {

    private final OnRvItemClickListener listener;

    public HomeBookCallbackAdapter(Context context, List<HomeBook> data,OnRvItemClickListener listener) {
        super(context, data, R.layout.item_home_book_vertical);
        this.listener = listener;
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, HomeBook book) {
        // Uses a corner value of 4, where the other cover adapters here pass 2.
        holder.setRoundedImage(R.id.iv_book_img, book.getCover(), R.drawable.cover_default, 4);
        holder.setText(R.id.tv_book_name, book.getBookName());
        holder.setClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Reports the row's root view, the bound position and the book.
                listener.onItemClick(holder.getItemView(), position,book);
            }
        });
    }
}
