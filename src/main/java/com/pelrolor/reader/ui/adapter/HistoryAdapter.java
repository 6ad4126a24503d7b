/*
 * Lists reading-history entries, each with a cover, title, last chapter, a chapter progress bar
 * and an add-to-shelf button. The adapter owns an AddShelfPresenter attached to itself as the
 * view, so add requests started from a row come back through onAddedToShelf. That callback carries
 * no row, so the add click stores its row in the adapter's position field before the request, and
 * the callback marks and redraws that row. Row taps, and button taps on books already added, open
 * the reader; a signed-out user tapping the button is sent to login instead.
 */
package com.pelrolor.reader.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.ApiClient;
import app.reader.presenter.AddShelfPresenter;
import app.adapter.BaseViewHolder;
import ui.view.AddShelfView;
import app.billing.UserManager;
import app.util2.OnSafeClickListener;
import app.util2.StringUtils;

import network.OkHttpClientBuilder;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class HistoryAdapter extends RecyclerArrayAdapter<ReadHistory> implements AddShelfView {
    /**
     * Row of the latest add-to-shelf request, written by AddShelfClickListener and read in
     * onAddedToShelf; a second add started before the first one answers replaces it.
     */
    private int position;
    private final AddShelfPresenter presenter;

    public HistoryAdapter(Context context) {
        super(context);
        // Attaching this adapter as the view is what routes the presenter's results to
        // onAddedToShelf and onError.
        this.presenter = new AddShelfPresenter(ApiClient.getInstance(new OkHttpClientBuilder().build()).getApi());
        presenter.attachView(this);
    }

    public void loadHistory() {
        presenter.detachView();
    }

    @Override
    public BaseViewHolder<ReadHistory> createItemViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(this, parent, R.layout.item_history);
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onAddedToShelf() {
      // Marks the pending row as added and redraws it, so its button switches to the opened label;
      // then the list is reloaded, so a reload asked for before the add cannot undo the mark.
      getItem(position).setHasAddShelf(true);
      notifyItemChanged(position);
      LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
    }

    @Override
    public void onError(int errCode) {

    }

    /**
     * Static, so it reaches the adapter's position and presenter only through the explicit adapter
     * reference passed in.
     */
    static class HistoryViewHolder extends BaseViewHolder<ReadHistory> {
        final HistoryAdapter adapter;

        HistoryViewHolder(HistoryAdapter adapter, ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            this.adapter = adapter;
        }

        @Override
        protected void onViewCreated(View itemView) {
            super.onViewCreated(itemView);
        }

        @Override
        public void bind(ReadHistory item, int pos) {
            viewHelper.loadRoundedImage(R.id.cover, item.getBookCover(), R.drawable.cover_default, 2)
                  .setText2(R.id.book_name, StringUtils.toTraditional(item.getBookTitle()))
                  .setText2(R.id.last_chapter_name, StringUtils.toTraditional(item.getChapterTitle()));
            ProgressBar progressBar = (ProgressBar) viewHelper.findView(R.id.read_progress);
            progressBar.setVisibility(View.VISIBLE);
            // A size of 0 would give the bar a max of 0, so progress is just set to 0; otherwise
            // the bar counts chapters, and the +1 makes index 4 of 10 chapters show 5 of 10.
            if (item.getChapterSize() == 0) {
                progressBar.setProgress(0);
            } else {
                progressBar.setMax(item.getChapterSize());
                progressBar.setProgress(item.getChapterIndex() + 1);
            }
            TextView addShelf=(TextView) viewHelper.findView(R.id.addShelf);
            // Added books lose the shelf icon and get the opened label; the click listener then
            // opens the reader for them instead of adding again.
            if(item.isHasAddShelf()){
                addShelf.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                addShelf.setText(context.getString(R.string.reader_label_opened));
            }else{
                addShelf.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.ic_bookshelf),null,null,null);
                addShelf.setText(context.getString(R.string.label_add_to_shelf));
            }
            addShelf.setOnClickListener(new AddShelfClickListener(this,item,pos));
            viewHelper.setItemClickListener(new ReadClickListener(this,item));
        }

        /**
         * Builds the small book record the reader takes, with the numeric id as a string; the
         * holder's context must be an Activity for the cast to succeed.
         */
        private void openReader(ReadHistory item) {
            Reco$RecommendBooks sb = new Reco$RecommendBooks();
            sb.title=item.getBookTitle();
            sb._id=String.valueOf(item.getBookId());
            sb.cover=item.getBookCover();
            ReadActivity.launch((Activity)context,sb);
        }

        static class AddShelfClickListener extends OnSafeClickListener{
            final HistoryViewHolder holder;
            final ReadHistory item;
            final int pos;
            public AddShelfClickListener(HistoryViewHolder holder, ReadHistory item, int pos) {
                this.holder=holder;
                this.item=item;
                this.pos=pos;
            }

            @Override
            protected void onSingleClick(View v) {
                // The login check comes first, so a signed-out tap neither starts a request nor
                // changes the stored position.
                if(UserManager.getInstance().isLogin()) {
                    if(item.isHasAddShelf()){
                        holder.openReader(item);
                    }else {
                        // Stored before the request so onAddedToShelf can find the row; pos is the
                        // position captured when this row was bound.
                        holder.adapter.position = this.pos;
                        holder.adapter.presenter.addToShelf(String.valueOf(item.getBookId()));
                    }
                }else{
                    LoginActivity.start(holder.context);
                }
            }
        }

        static class ReadClickListener extends OnSafeClickListener {
            final HistoryViewHolder holder;
            final ReadHistory item;

            public ReadClickListener(HistoryViewHolder holder, ReadHistory item) {
                this.holder=holder;
                this.item=item;
            }

            @Override
            protected void onSingleClick(View v) {
                holder.openReader(item);
            }
        }
    }
}
