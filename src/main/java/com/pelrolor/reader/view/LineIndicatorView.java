/*
 * Indicator for a pager banner. It draws the background drawable across its whole size and one
 * filled rectangle for the selected page, with each page owning an equal slice of the width. The
 * banner reports the page count through initIndicatorCount and the current page through
 * onPageSelected, and both trigger a redraw. Scroll callbacks are ignored, so the segment jumps to
 * the new page rather than sliding.
 */
package com.pelrolor.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.to.aboomy.pager2banner.Indicator;

/**
 * Banner indicator drawn as a track (the background drawable) with one segment per page; the
 * segment of the selected page is filled with the select colour.
 */
public class LineIndicatorView extends View implements Indicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable bgDrawable;
    private int count;
    private int selected;

    public LineIndicatorView(Context context) {
        this(context, null);
    }

    public LineIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setBgDrawable(Drawable drawable) {
        bgDrawable = drawable;
        invalidate();
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        count = pagerCount;
        // With one page or none, the indicator is hidden and takes no space.
        setVisibility(pagerCount > 1 ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bgDrawable != null) {
            bgDrawable.setBounds(0, 0, getWidth(), getHeight());
            bgDrawable.draw(canvas);
        }
        // Skips the segment, and avoids dividing by zero, until a count has been set.
        if (count > 0) {
            // Example: a width of 300 with 3 pages gives 100 px per segment, so selected 1 fills x
            // from 100 to 200.
            float width = getWidth() / (float) count;
            canvas.drawRect(selected * width, 0, (selected + 1) * width, getHeight(), paint);
        }
    }
}
