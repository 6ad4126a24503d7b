/*
 * Reads the system screen brightness and brightness mode from Settings.System, and overrides
 * brightness for a single activity window. getBrightness picks a reader from the mode that
 * isAutoBrightness reports. setBrightness and resetBrightness change only the activity's window
 * attributes, never the system setting. Each method catches its own exceptions and falls back to a
 * fixed value.
 */
package app.util2;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

public class BrightnessUtil {
    public static int getAutoBrightness(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        // The fallback of 100 stays if the stored value is above 255 or the read throws; a missing
        // setting gives 125 instead, through getInt's default.
        int brightness=100;
        int rawBrightness;
        try {
            rawBrightness = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 125);
            if(rawBrightness <=255)brightness=rawBrightness;
            Log.d("BrightnessUtils", "getAutoScreenBrightness: " + brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightness;
    }

    public static  int getManualBrightness(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        int brightness = 0;
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent,
            // so the result is then 0.
            brightness = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightness;
    }

    public static int getBrightness(Activity activity) {
        if (isAutoBrightness(activity)){
            return getAutoBrightness(activity);
        }
        else {
            return getManualBrightness(activity);
        }
    }

    public static boolean isAutoBrightness(Activity activity) {
        boolean automicBrightness = false;
        try {
            // If the mode setting is missing, the exception is caught below and the mode reads as
            // manual.
            automicBrightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    public static void setBrightness(Activity activity, int brightness) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Scales the 0–255 setting range to the window's 0–1 range: 128 gives about 0.502 and
            // 255 gives 1.0.
            lp.screenBrightness = (float)brightness  * (1f / 255f);
            Log.d("BrightnessUtils", "lp.screenBrightness == " + lp.screenBrightness);
           activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetBrightness(Activity activity) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // A negative value clears the override, so the window follows the system brightness
            // again.
            lp.screenBrightness = -1;
            activity.getWindow().setAttributes(lp);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
