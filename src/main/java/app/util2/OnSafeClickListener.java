/*
 * Drops taps that come within one second of the last accepted tap on the same listener instance,
 * and forwards the rest to onSingleClick.
 */
package app.util2;

import android.view.View;

import java.util.Calendar;

public abstract class OnSafeClickListener implements View.OnClickListener {
    public final int clickInterval = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater: with the last accepted tap at 0 ms, taps at 500 and 1000
        // are dropped and one at 1001 passes. The first tap passes because lastClickTime starts at
        // 0.
        if (currentTime - lastClickTime > clickInterval) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }
    protected abstract void onSingleClick(View v);
}
