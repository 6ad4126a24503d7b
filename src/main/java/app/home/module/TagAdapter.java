/*
 * Feeds a list of tag strings into item_home_books_tag rows, one text view per tag.
 * HomeGridAdapter builds one of these per card with at most three tags.
 */
package app.home.module;

import android.content.Context;

import com.pelrolor.reader.R;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

import java.util.List;

public class TagAdapter extends ListAdapterBase<String> {
    public TagAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.item_home_books_tag);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, String item) {
        holder.setText(R.id.tv_item_home_book_tag, item);
    }
}
