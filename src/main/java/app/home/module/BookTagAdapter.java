/*
 * Shows each book tag's title in a tag layout.
 */
package app.home.module;

import android.content.Context;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.BookTag;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class BookTagAdapter extends ListAdapterBase<BookTag> {


    public BookTagAdapter(Context context, List<BookTag> data) {
        super(context, data, R.layout.item_book_detail_tag);
    }

    /**
     * A null list reports zero items instead of throwing, so the adapter renders as empty.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    protected void convert(ItemViewHolder holder, int position, BookTag bookTag) {
        holder.setText(R.id.tv_tag, bookTag.getTitle());
    }
}
