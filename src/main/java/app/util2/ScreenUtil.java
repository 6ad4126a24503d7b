/*
 * Converts between dp, sp and pixels using the application's display metrics, and reads screen
 * size and status bar height. Screen size goes through DelayUtil's context, so DelayUtil.init must
 * run first.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelrolor.reader.ReaderApplication;

public class ScreenUtil {
    public static DisplayMetrics getDisplayMetrics2() {
        Resources resources = ReaderApplication.getContext().getResources();
        return resources.getDisplayMetrics();//屏幕尺寸，分辨率，缩放密度和缩放系数
    }

    public static int dpToPx(int Dp) {
        // The float result is truncated: at density 2.625, 10 dp is 26.25 px and returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Dp, getDisplayMetrics2());
    }

    public static int pxToDp(int Px) {
        // Divides integer pixels by the float density, then truncates: 100 px at density 3.0 gives
        // 33.
        return (int) (Px / ScreenUtil.getDisplayMetrics2().density);
    }

    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics2());
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = DelayUtil.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = DelayUtil.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform's own dimension by name; if no such resource exists, the id is 0
        // and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }
}
