/*
 * Shows books as a cover and title in the same item_recommend_book layout that
 * RecommendBookAdapter uses, but always hides the layout's progress bar. A click opens the detail
 * screen with the book's string id.
 */
package app.home.module;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.util2.OnSafeClickListener;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.ui.activity.BookDetailActivity;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class HomeBookNoProgressAdapter extends ListAdapterBase<HomeBook> {

    public HomeBookNoProgressAdapter(Context context, List<HomeBook> data) {
        super(context, data, R.layout.item_recommend_book);
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, HomeBook book) {
        holder.setRoundedImage(R.id.iv_book_cover, book.getCover(), R.drawable.cover_default, 2)
                .setText(R.id.tv_book_title, book.getBookName());
        ProgressBar pb = (ProgressBar) holder.getView(R.id.progress_horizontal);
        // Hidden on every bind, because the same layout shows this bar when RecommendBookAdapter
        // binds it.
        pb.setVisibility(View.GONE);

        holder.setClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                BookDetailActivity.start(context, book.getBookIdString());
            }
        });
    }
}
