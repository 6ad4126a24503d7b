/*
 * Shows recommended books with a cover, a title and a reading progress bar, and launches the
 * reader with the book on click.
 */
package app.home.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.util2.OnSafeClickListener;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.ui.activity.ReadActivity;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class RecommendBookAdapter extends ListAdapterBase<Reco$RecommendBooks> {

    public RecommendBookAdapter(Context context, List<Reco$RecommendBooks> data) {
        super(context, data, R.layout.item_recommend_book);
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, Reco$RecommendBooks book) {
        holder.setRoundedImage(R.id.iv_book_cover, book.cover, R.drawable.cover_default, 2)
                .setText(R.id.tv_book_title, book.getTitle());
        ProgressBar pb = (ProgressBar) holder.getView(R.id.progress_horizontal);
        pb.setVisibility(View.VISIBLE);

        // With a chapter count of 0, the bar is set to zero and its max is left as it was.
        // Otherwise the max is the chapter count and the progress is the one-based chapter index.
        // For example, index 4 of 20 shows 5 of 20.
        if (book.chaptersCount == 0) {
            pb.setProgress(0);
        } else {
            pb.setMax(book.chaptersCount);
            pb.setProgress(book.chapterIndex + 1);
        }
        holder.setClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Like the history adapter, this needs an Activity context for the cast.
                ReadActivity.launch((Activity) context, book);
            }
        });
    }
}
