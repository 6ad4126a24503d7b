/*
 * Static helpers over java.io.File for the app's cache and files folders. They pick a root path,
 * create and delete files and folders, sum folder sizes and format them for display, and count
 * calendar days between dates. Failures are swallowed: creation and deletion results are ignored,
 * and callers get a path or File whatever happened on disk.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class FileUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external cache folder when there is one, else the internal cache folder. */
    public static String createRootPath(Context context) {
        // getExternalCacheDir can return null even when storage reports mounted, so both null
        // cases fall back to the internal cache.
        File dir = isSdCardAvailable() ? context.getExternalCacheDir() : null;
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }

    /** The app's internal files folder. */
    public static String createRootPath2(Context context) {
        return context.getFilesDir().getPath();
    }

    public static String getCachePath() {
        return DelayUtil.getContext().getCacheDir().getPath();
    }

    /** Where pictures taken for the profile are written. */
    public static String getStorageDir(Context context) {
        return createRootPath(context);
    }

    public static File createDir(String dirPath) {
        File dir = new File(dirPath);
        dir.mkdirs();
        return dir;
    }

    /** The file at path, created (with its folders) when missing. */
    public static File getFile(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // createNewFile does nothing when the file exists; on IOException the trace is printed
            // and the File is still returned, possibly not on disk.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteDir(File file) {
        // Children go first because File.delete fails on a non-empty folder; listFiles is null for
        // a plain file, which is then deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    public static long getFolderSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, and also for a path that is missing or unreadable,
        // which then counts as 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /** e.g. 0B, 512B, 1.50KB, 12.00MB. */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each band divides by its own unit: 1023 gives "1023B", 1536 gives "1.50KB", 5242880
        // gives "5.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Calendar days from start to end. */
    public static int daysBetween(Date start, Date end) {
        // Both ends are moved to local midnight first, and the difference is rounded rather than
        // truncated, so a 23- or 25-hour daylight-saving day still counts as 1; an end before
        // start gives a negative count.
        return (int) Math.round((dayStart(end) - dayStart(start)) / (24.0 * 60 * 60 * 1000));
    }

    private static long dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
