/*
 * Static helpers for a countdown view that convert dp and sp into pixels using the display metrics
 * and pad numbers to two digits for display.
 */
package com.pelrolor.reader.view.countdownview;

import android.content.Context;

final class Utils {

    /**
     * 根据手机分辨率从 DP 转成为 PX（像素）
     * @param dp 未知尺寸
     * @return 返回对应的像素值
     */
    public static int dp2px(Context context, float dp) {
        // Zero and negative sizes map to 0 without touching the display metrics.
        if (dp <= 0) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.625 gives
        // 26.25 + 0.5, cast to 26.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 SP 转成为 PX（像素）
     * @param spValue 未知尺寸
     * @return 返回对应的像素值
     */
    public static float sp2px(Context context, float spValue) {
        if (spValue <= 0) {
            return 0;
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Unlike dp2px, the result stays a float with no rounding.
        return spValue * fontScale;
    }

    /**
     * 格式化数字
     */
    public static String formatNum(int num) {
        // Pads single digits to two characters, so 5 becomes "05" and 12 stays "12".
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    /**
     * 格式化毫秒数
     */
    public static String formatMillisecond(int num) {
        // Values above 99 drop their last digit to fit two characters, so 123 becomes "12"; 7
        // becomes "07".
        if (num > 99) {
            return String.valueOf(num / 10);
        } else {
            return num <= 9 ? "0" + num : String.valueOf(num);
        }
    }
}
