/*
 * Keeps the application context and a main-thread Handler in static fields, and offers asset
 * reading and package-info lookups built on them. init must run before getContext, getAssets or
 * readAssetAsString, since these read the stored context. The package-info methods go through
 * ReaderApplication's instance instead.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.pelrolor.reader.ReaderApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

public class DelayUtil {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Bound to the main looper, so runnables given to postDelayed run on the UI thread whichever
     * thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Thread mainThread;

    public static Context getContext() {
        return context;
    }
    public static AssetManager getAssets() {
        return getContext().getAssets();
    }
    public static long getFirstInstallTime(){
      return  getPackageInfo3(ReaderApplication.getInstance()).firstInstallTime;
    }
    private static PackageInfo getPackageInfo3(Context context) {
        // Stays null when the package lookup throws.
        PackageInfo info = null;
        try {
            info = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static String readAssetAsString(String asset) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(getAssets().open(asset));
            // Copies in 4 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] items = new byte[4096];
            int read;
            while ((read = bis.read(items)) > 0)
            {
                bao.write(items, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Decodes with the platform default charset; if the open or a read fails, returns whatever
        // bytes were copied before the error.
        return bao.toString();
    }


    public static String getVersionName(){
      return getPackageInfo3(ReaderApplication.getInstance()).versionName;
    }
    public static void init(Context appContext) {
        context = appContext;
        mainThread = Thread.currentThread();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
