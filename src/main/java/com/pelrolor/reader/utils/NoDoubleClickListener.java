/*
 * Passes a click to onNoDoubleClick only when more than 1000 ms have passed since the last click
 * it passed on. Dropped clicks don't reset the timer, and each instance keeps its own time.
 */
package com.pelrolor.reader.utils;

import android.view.View;

import java.util.Calendar;

/**
 * 防快速点击监听
 *
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if ((currentTimeMillis - lastClickTime) > 1000) {
            lastClickTime = currentTimeMillis;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
