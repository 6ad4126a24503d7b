/*
 * Colors the status bar and switches its icons and text to dark. A color first passes through
 * applyAlpha, which blends it toward black, and then the window flags that let the app paint the
 * bar are set. setLightStatusBar tries two vendor-specific reflection paths, each a silent no-op
 * where the hidden class or field is missing. It then sets the standard light-status-bar flag
 * together with layout-fullscreen, which replaces the decor view's earlier system UI flags.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Scales each channel by 1 - alpha/255 and returns the color fully opaque. For example,
     * 0xFFC86432 with alpha 128 uses a factor of about 0.498 and gives 0xFF643219. Alpha 0 returns
     * color unchanged, its own alpha byte included.
     */
    @ColorInt
    private static int applyAlpha(@ColorInt int color, int alpha) {
        if (alpha == 0) {
            return color;
        } else {
            float a = 1F - (float) alpha / 255;
            int red = color >> 16 & 255;
            int green = color >> 8 & 255;
            int blue = color & 255;
            red = (int) ((float) red * a + 0.5);
            green = (int) ((float) green * a + 0.5);
            blue = (int) ((float) blue * a + 0.5);
            return (255 << 24) | (red << 16) | (green << 8) | blue;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name in the android package and
        // returns it in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity    需要设置的activity
     * @param color       状态栏颜色值
     * @param statusAlpha 状态栏透明度
     */
    public static void setStatusBarColorWithAlpha(Activity activity, @ColorInt int color,
                                                  @IntRange(from = 0, to = 255) int statusAlpha) {
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and is
        // not translucent, so both flag changes come before the color is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(applyAlpha(color, statusAlpha));
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity    需要设置的activity
     * @param color       状态栏颜色值
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int color) {
        // Alpha 0 makes applyAlpha return color as given.
        setStatusBarColorWithAlpha(activity, color, 0);
    }

    /**
     * 将状态栏文字颜色及图标颜色设置成深色
     *
     * @param activity 需要修改的 activity
     */
    @TargetApi(23)
    public static void setLightStatusBar(Activity activity) {

        //小米
        setMiuiDarkStatusBar(activity, true);
        //魅族
        setMeizuDarkStatusBar(activity, true);
        //设置图标颜色的
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
    }

    /**
     * 设置小米手机状态栏深色字体
     *
     * @param activity 当前 activity
     * @param dark     状态栏字体是否为深色
     */
    private static void setMiuiDarkStatusBar(@NonNull Activity activity, boolean dark) {

        // The flag value is read by reflection from a vendor LayoutParams class and applied
        // through the window's setExtraFlags(value, mask). Passing 0 with the flag as mask clears
        // it. Where that class or method is absent, the exception is swallowed.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            @SuppressLint("PrivateApi")
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = int.class;
            parameterTypes[1] = int.class;
            Method method = clazz.getMethod("setExtraFlags", parameterTypes);
            method.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception ignored) {
        }
    }

    /**
     * 设置魅族手机状态栏深色字体
     *
     * @param activity 当前 activity
     * @param dark     状态栏字体是否为深色
     */
    private static void setMeizuDarkStatusBar(@NonNull Activity activity, boolean dark) {
        try {
            // Reads a private flag bit and a vendor flag word from the window's LayoutParams and
            // sets or clears the bit. It then writes the params back with setAttributes so the
            // window applies them.
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(layoutParams);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(layoutParams, value);
            activity.getWindow().setAttributes(layoutParams);
        } catch (Exception ignored) {
        }
    }
}
