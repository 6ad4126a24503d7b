/*
 * Draws the bar on each invalidate, entirely from fields set by the setters. A grey line spans the
 * width; when the foreground is enabled, an orange line covers the lineProgress fraction of it.
 * The number of stages comes from progressText alone. Each stage gets a circle with its progress
 * text above and, if present, its description below. Every size derives from half the view's
 * height.
 */
package com.pelrolor.reader.view.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress line of the reading task: one stage per read task, a label above (its gift) and below
 * (its state) each stage, and a foreground line up to the reached progress.
 */
public class StateProgressBar extends View {

    /**
     * The ordinal is the index of the last reached stage: ONE is 0, FOUR is 3.
     */
    public enum StateNumber {ONE, TWO, THREE, FOUR}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean needDrawForeGround;
    private float lineProgress;
    private StateNumber currentStateNumber = StateNumber.ONE;
    private String[] stateDescriptionData = new String[0];
    private List<String> progressText = new ArrayList<>();

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedDrawForeGround(boolean needDrawForeGround) {
        this.needDrawForeGround = needDrawForeGround;
        invalidate();
    }

    public void setLineProgress(float lineProgress) {
        // The value is clamped to 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
        this.lineProgress = Math.min(1f, Math.max(0f, lineProgress));
        invalidate();
    }

    public void setCurrentStateNumber(StateNumber currentStateNumber) {
        this.currentStateNumber = currentStateNumber;
        invalidate();
    }

    public void setStateDescriptionData(String[] stateDescriptionData) {
        this.stateDescriptionData = stateDescriptionData;
        invalidate();
    }

    public void setProgressText(List<String> progressText) {
        this.progressText = progressText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        // With a height of 120, y is 60. The text size is then 20 and the stroke 7.5, circles have
        // radius 12, and labels sit at 30 and 100.
        float y = getHeight() / 2f;
        paint.setTextSize(y / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(y / 8);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, y, w, y, paint);
        if (needDrawForeGround) {
            paint.setColor(Color.rgb(255, 152, 0));
            canvas.drawLine(0, y, w * lineProgress, y, paint);
        }
        int stages = progressText.size();
        for (int i = 0; i < stages; i++) {
            // Stages are spaced evenly with a margin at both ends: with 3 stages and a width of
            // 400, the circles sit at 100, 200 and 300.
            float x = w * (i + 1f) / (stages + 1f);
            // With THREE, stages 0 to 2 are orange, but only while the foreground is drawn;
            // otherwise every stage is grey.
            boolean reached = needDrawForeGround && i <= currentStateNumber.ordinal();
            paint.setColor(reached ? Color.rgb(255, 152, 0) : Color.GRAY);
            canvas.drawCircle(x, y, y / 5, paint);
            canvas.drawText(progressText.get(i), x, y - y / 2, paint);
            // The description array may be shorter than progressText, and the stages past its end
            // get no lower label.
            if (i < stateDescriptionData.length) {
                canvas.drawText(stateDescriptionData[i], x, y + y * 2 / 3, paint);
            }
        }
    }
}
