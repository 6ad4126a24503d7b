/*
 * Text view that counts down with an Android CountDownTimer ticking once a second and shows the
 * remaining hours, minutes and seconds. start cancels any running timer and shows the starting
 * time at once. The end listener runs only when a timer reaches zero, and detaching from the
 * window cancels the timer so it stops updating a removed view.
 */
package com.pelrolor.reader.view.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down to zero and shows the time left as hh:mm:ss.
 */
public class CountdownView extends TextView {
    private CountDownTimer timer;
    private OnCountdownEndListener onCountdownEndListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down from millis; a running countdown is replaced.
     */
    public void start(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        // Sets the text right away, so it is correct before the timer's first tick arrives.
        showTime(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    private void showTime(long millis) {
        // Counts whole seconds, truncated, and does not cap the hours at 24. Example: 3725999 ms
        // is 3725 s, which gives hours 1, minutes 2 and seconds 5, each passed through
        // Utils.formatNum.
        long seconds = millis / 1000;
        setText(Utils.formatNum((int) (seconds / 3600)) + ":" + Utils.formatNum((int) (seconds / 60 % 60))
                + ":" + Utils.formatNum((int) (seconds % 60)));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled CountDownTimer never calls onFinish, so the end listener does not fire after
        // the view is detached.
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
