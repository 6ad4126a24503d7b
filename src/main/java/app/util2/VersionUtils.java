/*
 * Reads the running package's own PackageManager entries: the version code and an integer store id
 * from manifest meta-data. Each falls back to 0 when the package cannot be found. It also asks for
 * the notification permission at launch.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Facts about the installed build: its version code, the store it was built for, and the runtime
 * permissions it asks for at launch.
 */
public class VersionUtils {

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The store id in the manifest's application meta-data "store_id"; 0 when none is set. */
    public static int getStoreId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application element has no meta-data at all; a store_id
            // that is not an integer also yields the default 0 from Bundle.getInt.
            return info.metaData == null ? 0 : info.metaData.getInt("store_id", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Asks for the notification permission (Android 13+) when it is not granted yet. */
    public static void requestPermissions(Activity activity) {
        // Below Android 13 there is no runtime notification permission, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in the activity's onRequestPermissionsResult with request code
            // 100.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
        }
    }
}
