/*
 * Frame that holds a ViewPager2 filling it, plus one composite page transformer to which the
 * margin transformer and any others are added. While the view is attached and the interval is
 * positive, a main-thread Runnable moves one page forward, wrapping from the last page to the
 * first, and posts itself again. Attaching clears any pending turn before scheduling a new one,
 * and detaching removes it, so at most one turn is ever queued.
 */
package com.pelrolor.reader.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Home banner: a ViewPager2 that turns to the next page every autoPlayInterval ms while attached.
 * The setters return this so they can be chained.
 */
public class HomeBanner extends FrameLayout {
    private final ViewPager2 pager;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between turns. It is checked for a positive value only on attach; each
     * turn reposts with whatever value the field holds at that moment.
     */
    private long autoPlayInterval;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            // With no adapter or a single page the turn is skipped, but the runnable still
            // reposts, so play resumes once more pages arrive. Example: with 3 pages on page 2, (2
            // + 1) % 3 turns to page 0.
            if (adapter != null && adapter.getItemCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getItemCount());
            }
            handler.postDelayed(this, autoPlayInterval);
        }
    };

    public HomeBanner(Context context) {
        this(context, null);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setPageTransformer(transformers);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public HomeBanner setAutoPlayInterval(long interval) {
        autoPlayInterval = interval;
        return this;
    }

    public HomeBanner setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
        return this;
    }

    /**
     * Pads the pages by leftWidth and rightWidth (plus the page margin) so the neighbouring pages
     * show beside the current one, and keeps pageMargin between pages.
     */
    public HomeBanner setPageMargins(int leftWidth, int rightWidth, int pageMargin) {
        // ViewPager2 keeps its pages in a RecyclerView as its first child. Padding that child and
        // turning off clipToPadding lets the neighbouring pages show. Example: 20, 20 and 10 give
        // 30 px of padding on each side.
        RecyclerView recyclerView = (RecyclerView) pager.getChildAt(0);
        recyclerView.setPadding(leftWidth + pageMargin, 0, rightWidth + pageMargin, 0);
        recyclerView.setClipToPadding(false);
        // Each call adds another MarginPageTransformer, so calling this twice stacks two margin
        // transformers.
        transformers.addTransformer(new MarginPageTransformer(pageMargin));
        return this;
    }

    public HomeBanner addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    public HomeBanner setPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
        return this;
    }

    public HomeBanner setAdapter(RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
        return this;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return pager.getAdapter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes any turn left over from an earlier attach, so attaching again does not queue a
        // second one.
        handler.removeCallbacks(turn);
        if (autoPlayInterval > 0) {
            handler.postDelayed(turn, autoPlayInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
