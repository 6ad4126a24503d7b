package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for pager2banner (com.to.aboomy.pager2banner is not served): a ViewPager2 that pages its
 * adapter, turns to the next page every auto-turning interval while attached (wrapping at the end)
 * and keeps its indicator in step.
 */
public class Banner extends RelativeLayout {
    private final ViewPager2 viewPager2;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private final Runnable turning = this::turnPage;
    private Indicator indicator;
    private long autoTurningTime = 3000L;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager2 = new ViewPager2(context);
        viewPager2.setPageTransformer(transformers);
        addView(viewPager2, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    /** Shows the indicator, added on top of the pages when attachToRoot is true. */
    public Banner setIndicator(Indicator indicator, boolean attachToRoot) {
        this.indicator = indicator;
        if (attachToRoot) {
            addView(indicator.getView(), indicator.getParams());
        }
        return this;
    }

    /** Shows tlWidth of the pages on either side, with tlMargin between pages. */
    public Banner setPageMargin(int tlWidth, int tlMargin) {
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.setPadding(tlWidth + tlMargin, 0, tlWidth + tlMargin, 0);
        recyclerView.setClipToPadding(false);
        transformers.addTransformer(new MarginPageTransformer(tlMargin));
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    public Banner setOuterPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        viewPager2.registerOnPageChangeCallback(listener);
        return this;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        viewPager2.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                countPages();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                countPages();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                countPages();
            }
        });
        countPages();
        startTurning();
    }

    private void countPages() {
        if (indicator != null) {
            indicator.initIndicatorCount(viewPager2.getAdapter().getItemCount());
        }
    }

    /**
     * Turns on while the user drags the pages, unlike the real banner, which pauses on touch. It
     * jumps from the last page back to page 0 (with 3 pages, page 2 goes to 0), while the real
     * banner loops on without a jump.
     */
    private void turnPage() {
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        if (adapter != null && adapter.getItemCount() > 1) {
            viewPager2.setCurrentItem((viewPager2.getCurrentItem() + 1) % adapter.getItemCount());
        }
        postDelayed(turning, autoTurningTime);
    }

    private void startTurning() {
        removeCallbacks(turning);
        postDelayed(turning, autoTurningTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turning);
        super.onDetachedFromWindow();
    }
}
