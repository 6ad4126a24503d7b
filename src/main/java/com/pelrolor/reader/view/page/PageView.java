package com.pelrolor.reader.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Reco$RecommendBooks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The reading page: draws the controller's current page (title, lines, page number, battery and
 * time) and turns pages on a tap at the sides or a swipe; a tap in the middle third asks for the
 * menus. The shown text is also the view's content description, for screen readers.
 */
public class PageView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;
    private final int touchSlop;
    private PageController pageController;
    private TouchListener touchListener;
    private float downX;
    private float downY;
    private boolean ignoreTouch;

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
    }

    public PageController getPageController(Reco$RecommendBooks book) {
        if (pageController == null) {
            pageController = new ChapterPageLoader(this, book);
        }
        return pageController;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    Paint getTextPaint(int textSize) {
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    int getLineHeight(int textSize) {
        return Math.max(1, (int) (textSize * 1.5f));
    }

    int getContentWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, width - 2 * margin);
    }

    int getContentHeight() {
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        return Math.max(1, height - 4 * margin);
    }

    void invalidatePage() {
        TextPageData page = pageController == null ? null : pageController.getCurrentPage();
        setContentDescription(page == null ? null : page.title + "\n" + TextUtils.join("\n", page.lines));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The pages were laid out for another size.
        if (pageController != null && pageController.isChapterOpen() && (w != oldw || h != oldh)) {
            post(pageController::reloadChapters);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageController == null) return;
        PageStyle style = pageController.getPageStyle();
        int fontColor = ContextCompat.getColor(getContext(), style.getFontColor());
        canvas.drawColor(ContextCompat.getColor(getContext(), style.getBgColor()));
        tipPaint.setColor(fontColor);
        TextPageData page = pageController.getCurrentPage();
        if (page == null) {
            int status = pageController.getPageStatus();
            int message = status == PageController.STATUS_ERROR ? R.string.read_page_error
                    : status == PageController.STATUS_EMPTY ? R.string.read_page_empty : R.string.read_page_loading;
            String text = getContext().getString(message);
            canvas.drawText(text, (getWidth() - tipPaint.measureText(text)) / 2, getHeight() / 2f, tipPaint);
            return;
        }
        int textSize = pageController.getTextSize();
        int lineHeight = getLineHeight(textSize);
        Paint paint = getTextPaint(textSize);
        paint.setColor(fontColor);
        float y = 2 * margin;
        if (page.position == 0) {
            titlePaint.setTextSize(textSize * 1.2f);
            titlePaint.setColor(fontColor);
            canvas.drawText(page.title, margin, y + lineHeight / 2f, titlePaint);
            y += 2 * lineHeight;
        } else {
            canvas.drawText(page.title, margin, margin + tipPaint.getTextSize(), tipPaint);
        }
        for (String line : page.lines) {
            y += lineHeight;
            canvas.drawText(line, margin, y, paint);
        }
        float bottom = getHeight() - margin;
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText(pageController.getBattery() + "%  " + time, margin, bottom, tipPaint);
        String pageNo = (page.position + 1) + "/" + pageController.getPageCount();
        canvas.drawText(pageNo, getWidth() - margin - tipPaint.measureText(pageNo), bottom, tipPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageController == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A touch that only closed the menus or the settings turns no page.
                ignoreTouch = touchListener != null && !touchListener.onTouch();
                if (!ignoreTouch && touchListener != null) touchListener.onTouchStart();
                return true;
            case MotionEvent.ACTION_UP:
                if (ignoreTouch) return true;
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    turn(dx < 0);
                } else if (event.getX() > getWidth() * 2 / 3f) {
                    turn(true);
                } else if (event.getX() < getWidth() / 3f) {
                    turn(false);
                } else if (touchListener != null) {
                    touchListener.onCenter();
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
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

    private void turn(boolean next) {
        boolean turned = next ? pageController.nextPage() : pageController.prevPage();
        if (touchListener == null) return;
        if (!turned) {
            touchListener.cancel();
        } else if (next) {
            touchListener.onNextPage();
        } else {
            touchListener.onPrevPage();
        }
    }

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
