/*
 * Binds read-history entries to covers, with a masked placeholder for entries that have no cover.
 * A click either opens the history screen, or logs an event and launches the reader. The reader
 * receives a Reco$RecommendBooks built from the history entry's title, id and cover.
 */
package app.home.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.util2.EventTracker;
import app.util2.OnSafeClickListener;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

/**
 * History covers with a click that opens the reader. Clicking the empty entry that BookShelfAdapter
 * appends after four books opens the full history screen instead.
 */
public class ReadHistoryAdapter extends ListAdapterBase<ReadHistory> {


    public ReadHistoryAdapter(Context context, List<ReadHistory> data) {
        super(context, data, R.layout.item_recommend_book_right);
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, ReadHistory history) {
        // A null or empty cover uses bg_history_cover with the mask shown. A real cover hides the
        // mask and uses cover_default as its placeholder.
        if (TextUtils.isEmpty(history.getBookCover())) {
            holder.setRoundedImage(R.id.iv_book_cover, null, R.drawable.bg_history_cover, 2);
            holder.setVisible(R.id.iv_maskView, true);
        } else {
            holder.setRoundedImage(R.id.iv_book_cover, history.getBookCover(), R.drawable.cover_default, 2);
            holder.setVisible(R.id.iv_maskView, false);
        }
        holder.setClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // the empty link entry opens the full history list
                if (history.getBookId() == 0) {
                    context.startActivity(new Intent(context, HistoryActivity.class));
                } else {
                    // The event is logged only when a book is opened, not for the history link.
                    EventTracker.logEnumEvent(AsEventEnums.OpenReadFromHis);
                    // The history fields are copied into a new recommendation object for the
                    // reader. The id becomes its decimal string form.
                    Reco$RecommendBooks book = new Reco$RecommendBooks();
                    book.title = history.getBookTitle();
                    book._id = String.valueOf(history.getBookId());
                    book.cover = history.getBookCover();
                    // The cast requires this adapter to be built with an Activity context. Any
                    // other Context throws ClassCastException on click.
                    ReadActivity.launch((Activity) context, book);
                }
            }
        });
    }
}
