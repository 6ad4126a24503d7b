/*
 * Wraps a RecyclerView with pull-to-refresh and exactly one of four states showing: the list, a
 * progress view, an empty view or an error view. setAdapter attaches a data observer, so after
 * every change notice the item count picks the list or the empty view. The progress and error
 * states are only shown on request. A separate tip line can be shown and then hidden after a delay
 * through one shared Runnable. onMeasure sizes the refresh layout to the list when the height is
 * open.
 */
package com.pelrolor.reader.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrolor.reader.R;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView inside pull-to-refresh, with a progress, an empty and an error view over it and a tip
 * line on top. Once an adapter is set, each change of its data shows the list, or the empty view when it
 * has no items.
 */
public class EasyRecyclerView extends FrameLayout {

    /**
     * How long the tip stays up, in milliseconds.
     */
    private static final long TIP_SHOW_TIME = 2200;

    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final View progressView;
    private final View emptyView;
    private final View errorView;
    private final TextView tipView;
    /**
     * One Runnable instance, so removeCallbacks can cancel a hide that is still pending.
     */
    private final Runnable hideTip;
    private RecyclerView.Adapter<?> adapter;
    /**
     * Registered on the current adapter only; range-changed and moved notices do not change the
     * count, so only these three re-check it.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_easy_recycler, this);
        swipeToRefresh = findViewById(R.id.erv_swipe);
        recyclerView = findViewById(R.id.erv_list);
        progressView = findViewById(R.id.erv_progress);
        emptyView = findViewById(R.id.tv_null);
        errorView = findViewById(R.id.erv_error);
        tipView = findViewById(R.id.erv_tip);
        hideTip = () -> tipView.setVisibility(GONE);
        // Pull-to-refresh stays off until setRefreshListener is called.
        swipeToRefresh.setEnabled(false);
    }

    /**
     * SwipeRefreshLayout takes no height from its list, so under an open height (wrap_content) it
     * is given the list's own height here; the progress, empty and error views keep theirs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = LayoutParams.MATCH_PARENT;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The list is measured with the parent's width spec minus the paddings, and
            // wrap_content for height.
            recyclerView.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.WRAP_CONTENT));
            height = recyclerView.getMeasuredHeight();
        }
        // Written before super.onMeasure so FrameLayout measures the refresh layout at this
        // height.
        swipeToRefresh.getLayoutParams().height = height;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** Draws a line of the given colour and height under each row, inset by the paddings. */
    public void addDivider(int color, int height, int paddingLeft, int paddingRight) {
        Paint paint = new Paint();
        paint.setColor(color);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Leaves height pixels under each row; onDraw paints the line into that gap.
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // With height 2 and both paddings 16, each line runs from 16 px inside the
                    // list's left padding to 16 px inside its right, from the row's bottom to 2 px
                    // below it.
                    c.drawRect(parent.getPaddingLeft() + paddingLeft, child.getBottom(),
                            parent.getWidth() - parent.getPaddingRight() - paddingRight, child.getBottom() + height, paint);
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // The observer leaves the old adapter, so its changes stop switching views.
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // The adapter must not be null, since it is registered here. The list shows at once, even
        // when empty; the empty view appears only after the first change notice.
        adapter.registerAdapterDataObserver(observer);
        showRecycler();
    }

    /** Sets the adapter and shows the progress view until its first data arrive. */
    public void setAdapterWithProgress(RecyclerView.Adapter<?> adapter) {
        setAdapter(adapter);
        // The progress view stays until the observer's first notice swaps it for the list or the
        // empty view.
        showProgress();
    }

    private void update() {
        // A RecyclerArrayAdapter is judged by getCount, any other adapter by getItemCount.
        int count = adapter instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter<?>) adapter).getCount() : adapter.getItemCount();
        if (count == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showRecycler() {
        show(recyclerView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View shown) {
        progressView.setVisibility(shown == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
        // The list turns INVISIBLE rather than GONE, so it keeps its place in the layout while
        // another view shows.
        recyclerView.setVisibility(shown == recyclerView ? VISIBLE : INVISIBLE);
    }

    public void setTipViewText(String text) {
        // Cancels a pending hide, so the new text stays until hideTipView is called.
        removeCallbacks(hideTip);
        tipView.setText(text);
        tipView.setVisibility(VISIBLE);
    }

    public void hideTipView(long delayMillis) {
        removeCallbacks(hideTip);
        // A later call replaces the earlier delay instead of adding a second hide.
        postDelayed(hideTip, delayMillis);
    }

    public void showTipViewAndDelayClose(String text) {
        // Shows the text and hides it 2.2 seconds later unless the tip is set again.
        setTipViewText(text);
        hideTipView(TIP_SHOW_TIME);
    }
}
