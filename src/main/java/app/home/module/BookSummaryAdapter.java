/*
 * Binds home-screen books into a cover, a title and a "category · state" info line, and opens the
 * book detail screen with the book's string id when a row is clicked.
 */
package app.home.module;

import android.content.Context;
import android.view.View;

import app.util2.OnSafeClickListener;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.ui.activity.BookDetailActivity;

import java.util.List;
import java.util.Locale;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class BookSummaryAdapter extends ListAdapterBase<HomeBook> {

    public BookSummaryAdapter(Context context, List<HomeBook> data) {
        super(context, data, R.layout.item_recommend_book_left);
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, HomeBook book) {
        // Only a complete state of 0 reads as serialized. Every other value, including unexpected
        // ones, shows the completed label.
        String completeState;
        if (book.getBookCompleteState() == 0) {
            completeState = context.getResources().getString(R.string.serialize);
        } else {
            completeState = context.getResources().getString(R.string.completed);
        }
        // The cover uses cover_default as its placeholder and a corner value of 2. The info line
        // joins the category name and the state with a middle dot.
        holder.setRoundedImage(R.id.iv_book_cover, book.getCover(), R.drawable.cover_default, 2)
                .setText(R.id.tv_book_title, book.getBookName())
                .setText(R.id.tv_info, String.format(Locale.getDefault(), "%s · %s", book.getCateName(), completeState));
        holder.setClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                BookDetailActivity.start(context, book.getBookIdString());
            }
        });
    }
}
