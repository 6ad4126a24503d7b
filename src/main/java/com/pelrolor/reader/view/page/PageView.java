/*
 * Renders pages that a PageController supplies and turns them from touch input; the controller in
 * turn measures its layout through this view's paint, line height and content size. The view reads
 * the controller's current page, its page count, style, text size, battery and load status on
 * every draw. A tap, a swipe or a drag ends in turn or scrollPages, which ask the controller for
 * nextPage or prevPage and then report the outcome to the TouchListener. COVER turns keep the page
 * turned from and animate it with a Scroller, while SCROLL keeps a vertical offset into the
 * current page. getPageController must have been called before anything draws or reacts to touch.
 */
package com.pelrolor.reader.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.manager.ReadSettingManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The reading page: draws the controller's current page (title, lines, page number, battery and
 * time) and turns pages on a tap at the sides or a swipe; a tap in the middle third asks for the
 * menus. The shown text is also the view's content description, for screen readers.
 * The page mode decides how a page turns: COVER slides the page off over the next (or the previous
 * one in over it), NONE turns at once, SCROLL moves the chapter's pages up and down with the finger
 * (dragging past the chapter's end or start opens the next or previous chapter).
 */
public class PageView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sixteen dp in pixels, used as the inset around the text box; at density 2 it is 32 px.
     */
    private final int margin;
    /**
     * How far a finger must move before the touch counts as a swipe or a scroll rather than a tap.
     */
    private final int touchSlop;
    private PageController pageController;
    private TouchListener touchListener;
    private float downX;
    private float downY;
    /**
     * Set on ACTION_DOWN when the listener used up the touch; the move and up events of that
     * gesture then do nothing.
     */
    private boolean ignoreTouch;
    private final Paint bgPaint = new Paint();
    private final Scroller scroller;
    private PageMode pageMode;
    /** COVER: the page turned from, drawn over or under the current one while the turn runs. */
    private TextPageData coverFrom;
    /**
     * Page count of the chapter turned from, read before the turn, because the turn may open
     * another chapter with a different count.
     */
    private int coverFromCount;
    /**
     * Direction of the running COVER turn; it decides which of the two pages is drawn on top.
     */
    private boolean coverNext;
    /** SCROLL: how far the current page is scrolled up; the next page shows below it. */
    private float scrollOffset;
    /**
     * Y of the previous move event; each move scrolls by the distance since then.
     */
    private float lastY;
    /**
     * Set once a SCROLL drag has moved vertically past touchSlop; the lift that ends that drag
     * then turns no page.
     */
    private boolean scrolling;
    /**
     * Limits a drag to one chapter change, however long it goes on past the edge.
     */
    private boolean chapterScrolled;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        margin = (int) (16 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        titlePaint.setFakeBoldText(true);
        tipPaint.setTextSize(12 * density);
        scroller = new Scroller(context);
        // Starts in the saved mode; setPageMode switches it later.
        pageMode = ReadSettingManager.getInstance().getPageMode();
    }

    /**
     * Stops any running cover animation and clears the scroll offset, so nothing from the old mode
     * is still drawn.
     */
    void setPageMode(PageMode mode) {
        pageMode = mode;
        scroller.forceFinished(true);
        scrollOffset = 0;
        invalidate();
    }

    /**
     * Creates a ChapterPageLoader for the first book passed in; every later call returns that same
     * controller, whatever book it is given.
     */
    public PageController getPageController(Reco$RecommendBooks book) {
        if (pageController == null) {
            pageController = new ChapterPageLoader(this, book);
        }
        return pageController;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * One shared Paint serves both measurement and drawing, so each call resizes it for every
     * user.
     */
    Paint getTextPaint(int textSize) {
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    int getLineHeight(int textSize) {
        // One and a half times the text size, and at least 1: text size 40 gives 60.
        return Math.max(1, (int) (textSize * 1.5f));
    }

    int getContentWidth() {
        // Before layout the width is 0, so the screen width stands in and pages can be laid out
        // early; at 1080 px and a 32 px margin this gives 1016.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, width - 2 * margin);
    }

    int getContentHeight() {
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        // Four margins come off: text starts two margins down, and the bottom line with the
        // battery and page number sits in the last two.
        return Math.max(1, height - 4 * margin);
    }

    void invalidatePage() {
        TextPageData page = pageController == null ? null : pageController.getCurrentPage();
        // Screen readers get the title and every line joined by newlines; with no page the
        // description is cleared.
        setContentDescription(page == null ? null : page.title + "\n" + TextUtils.join("\n", page.lines));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The pages were laid out for another size.
        if (pageController != null && pageController.isChapterOpen() && (w != oldw || h != oldh)) {
            // Posted so the reload runs after this layout pass, when the view already reports its
            // new size.
            post(pageController::reloadChapters);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageController == null) return;
        TextPageData page = pageController.getCurrentPage();
        int count = pageController.getPageCount();
        // computeScrollOffset moves the Scroller to the current time; while it runs, both pages
        // are drawn and another frame is requested until it finishes.
        if (pageMode == PageMode.COVER && scroller.computeScrollOffset() && !scroller.isFinished()) {
            float x = scroller.getCurrX();
            // Next: the new page lies still underneath while the old one slides from 0 to -width
            // over it. Previous: the old page lies still while the new one slides from -width to 0
            // over it.
            if (coverNext) {
                drawPage(canvas, page, count, 0, 0);
                drawPage(canvas, coverFrom, coverFromCount, x, 0);
            } else {
                drawPage(canvas, coverFrom, coverFromCount, 0, 0);
                drawPage(canvas, page, count, x, 0);
            }
            postInvalidateOnAnimation();
            return;
        }
        // In SCROLL the current page moves up by the offset and the next one follows straight
        // below. With height 2000 and offset 500 they are drawn at -500 and 1500. Without a next
        // page the offset is ignored.
        TextPageData below = pageMode == PageMode.SCROLL && page != null
                ? pageController.getPage(page.position + 1) : null;
        float offset = below == null ? 0 : scrollOffset;
        drawPage(canvas, page, count, 0, -offset);
        if (below != null && offset > 0) drawPage(canvas, below, count, 0, getHeight() - offset);
    }

    /** Draws a page (or, for none, the status) with its background, moved by dx, dy. */
    private void drawPage(Canvas canvas, TextPageData page, int pageCount, float dx, float dy) {
        // Colours are resolved on every draw, so a style change shows on the next redraw. The
        // background fills the whole view, covering whatever lies under a sliding page.
        PageStyle style = pageController.getPageStyle();
        int fontColor = ContextCompat.getColor(getContext(), style.getFontColor());
        bgPaint.setColor(ContextCompat.getColor(getContext(), style.getBgColor()));
        canvas.drawRect(dx, dy, dx + getWidth(), dy + getHeight(), bgPaint);
        tipPaint.setColor(fontColor);
        if (page == null) {
            int status = pageController.getPageStatus();
            // No page to draw: the load status picks the error, empty or loading text, centred in
            // the view.
            int message = status == PageController.STATUS_ERROR ? R.string.read_page_error
                    : status == PageController.STATUS_EMPTY ? R.string.read_page_empty : R.string.read_page_loading;
            String text = getContext().getString(message);
            canvas.drawText(text, dx + (getWidth() - tipPaint.measureText(text)) / 2, dy + getHeight() / 2f, tipPaint);
            return;
        }
        int textSize = pageController.getTextSize();
        int lineHeight = getLineHeight(textSize);
        Paint paint = getTextPaint(textSize);
        paint.setColor(fontColor);
        float y = dy + 2 * margin;
        // The first page of a chapter shows the title large and bold in the body and pushes the
        // text down two lines. Other pages put the title small in the top margin.
        if (page.position == 0) {
            titlePaint.setTextSize(textSize * 1.2f);
            titlePaint.setColor(fontColor);
            canvas.drawText(page.title, dx + margin, y + lineHeight / 2f, titlePaint);
            y += 2 * lineHeight;
        } else {
            canvas.drawText(page.title, dx + margin, dy + margin + tipPaint.getTextSize(), tipPaint);
        }
        for (String line : page.lines) {
            // The baseline moves down one line before each line is drawn, so the first line sits
            // at 2 * margin + lineHeight, or two lines lower on a chapter's first page.
            y += lineHeight;
            canvas.drawText(line, dx + margin, y, paint);
        }
        float bottom = dy + getHeight() - margin;
        // The clock is formatted fresh on each draw; the battery level and time go bottom left,
        // the page number bottom right.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText(pageController.getBattery() + "%  " + time, dx + margin, bottom, tipPaint);
        // Positions count from 0, so the first page reads "1/count".
        String pageNo = (page.position + 1) + "/" + pageCount;
        canvas.drawText(pageNo, dx + getWidth() - margin - tipPaint.measureText(pageNo), bottom, tipPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a controller, touches are not consumed.
        if (pageController == null) return false;
        switch (event.getAction()) {
            // Returning true keeps the move and up events of this gesture coming to this view.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                scrolling = false;
                chapterScrolled = false;
                // A touch that only closed the menus or the settings turns no page.
                ignoreTouch = touchListener != null && !touchListener.onTouch();
                if (!ignoreTouch && touchListener != null) touchListener.onTouchStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only SCROLL reacts while the finger moves; the other modes decide on the lift.
                if (ignoreTouch || pageMode != PageMode.SCROLL) return true;
                if (!scrolling && Math.abs(event.getY() - downY) <= touchSlop) return true;
                scrolling = true;
                // lastY minus the new Y is positive when the finger moves up, which scrolls the
                // text up.
                scrollPages(lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A lift that ends an ignored touch or a drag does nothing more.
                if (ignoreTouch || scrolling) return true;
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A mostly horizontal move past the slop is a swipe, and a leftward one turns
                // forward. Otherwise the tap's position decides: at width 1080, x above 720 goes
                // forward, x below 360 goes back, and the middle calls onCenter.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    turn(dx < 0);
                } else if (event.getX() > getWidth() * 2 / 3f) {
                    turn(true);
                } else if (event.getX() < getWidth() / 3f) {
                    turn(false);
                } else if (touchListener != null) {
                    touchListener.onCenter();
                }
                // Sent after every handled tap or swipe so the view also reports a click,
                // including for accessibility.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only tells the listener; no page turns.
                if (touchListener != null) touchListener.cancel();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** SCROLL: moves the pages up by dy (down for a negative dy), page to page within the chapter. */
    private void scrollPages(float dy) {
        TextPageData page = pageController.getCurrentPage();
        int position = page == null ? 0 : page.position;
        // turn sets scrollOffset back to 0, so in every branch below the new offset is assigned
        // only after turn has run.
        float offset = scrollOffset + dy;
        if (offset < 0 && position > 0) {
            turn(false);
            // Dragging back above the top opens the previous page near its bottom: at height 2000,
            // an offset of -30 becomes 1970. The zero floor covers a jump longer than a page.
            scrollOffset = Math.max(0, offset + getHeight());
        } else if (offset < 0 || pageController.getPage(position + 1) == null) {
            // Past the chapter's start or end the drag opens the previous or next chapter, once a drag.
            scrollOffset = 0;
            if (offset != 0 && !chapterScrolled) {
                chapterScrolled = true;
                // A positive offset means a drag beyond the last page, which goes forward; a
                // negative one means a drag back from the first page, which goes back.
                turn(offset > 0);
            }
        } else if (offset >= getHeight()) {
            turn(true);
            // The overshoot carries onto the next page: at height 2000, an offset of 2050 leaves
            // 50.
            scrollOffset = offset - getHeight();
        } else {
            scrollOffset = offset;
        }
        invalidate();
    }

    private void turn(boolean next) {
        // The page and count are read before the controller moves, so the cover animation can
        // still draw the page left behind.
        TextPageData from = pageController.getCurrentPage();
        int fromCount = pageController.getPageCount();
        boolean turned = next ? pageController.nextPage() : pageController.prevPage();
        scrollOffset = 0;
        if (turned && pageMode == PageMode.COVER) {
            // The page turned from slides off to the left over the next; the previous slides in over it.
            coverFrom = from;
            coverFromCount = fromCount;
            coverNext = next;
            // Runs for the Scroller's default duration. X goes from 0 to -width when going
            // forward, and from -width to 0 when going back.
            scroller.startScroll(next ? 0 : -getWidth(), 0, next ? -getWidth() : getWidth(), 0);
            invalidate();
        }
        if (touchListener == null) return;
        // A turn the controller refused is reported as cancel; SCROLL can report several turns
        // during one drag.
        if (!turned) {
            touchListener.cancel();
        } else if (next) {
            touchListener.onNextPage();
        } else {
            touchListener.onPrevPage();
        }
    }

    /**
     * onTouch is called on every press and onTouchStart only when the press was not used up. After
     * that, each turn reports onNextPage, onPrevPage or cancel, and a middle tap reports onCenter.
     */
    public interface TouchListener {
        /** False when the touch was used up elsewhere (closing the menus). */
        boolean onTouch();

        void cancel();

        void onTouchStart();

        void onNextPage();

        void onCenter();

        void onPrevPage();
    }
}
