/*
 * Turns server timestamps into relative Chinese descriptions such as "3分钟前", and word counts into
 * short strings with a resource suffix. getDescriptionTimeFromDateString rewrites the time-zone
 * suffix and picks one of two patterns for the shared static SimpleDateFormat. It parses the
 * string and passes the Date to getDescriptionTimeFromDate. That method sorts the age into a
 * bucket using the toX helpers, which chain integer divisions.
 */
package com.pelrolor.reader.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelrolor.reader.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    private static final SimpleDateFormat sdf = new SimpleDateFormat();

    /**
     * @param dateString "2018-03-31T18:23:01.756+08:00"
     *                   "2018-03-31T14:27:37.293Z"
     */
    public static String getDescriptionTimeFromDateString(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return "";
        }
        // A trailing 'Z' or offset is parsed as the time zone. A string without one is read as
        // device-local time, for example "2018-03-31 14:27:37.293".
        try {
            // "Z" becomes "+0000" and "+08:00" becomes "+0800", the form that the Z pattern letter
            // parses; for example "2018-03-31T18:23:01.756+08:00" ends in "+0800".
            String zoned = dateString.replaceFirst("Z$", "+0000")
                    .replaceFirst("([+-]\\d{2}):(\\d{2})$", "$1$2");
            // Only a string with a T and a four-digit offset at its end takes the zoned pattern.
            // The pattern is applied again on every call because the formatter is shared.
            if (zoned.matches(".*T.*[+-]\\d{4}$")) {
                sdf.applyPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                return getDescriptionTimeFromDate(sdf.parse(zoned));
            }
            sdf.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
            return getDescriptionTimeFromDate(
                    sdf.parse(formatZhuiShuDateString(dateString)));
        } catch (Exception e) {
            LogUtils.d("getDescriptionTimeFromDateString: " + e);
            // Any parse failure returns an empty string rather than throwing.
            return "";
        }
    }

    public static String formatZhuiShuDateString(String dateString) {
        try {
            // This removes every T and every Z in the string, not only the separator and the
            // suffix.
            return dateString.replaceAll("T", " ").replaceAll("Z", "");
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 根据时间差大小返回描述性时间
     */
    public static String getDescriptionTimeFromDate(Date date) {
        // A future date gives a negative delta, which falls into the seconds branch and prints 1秒前
        // because of the clamp.
        long delta = new Date().getTime() - date.getTime();
        if (delta < 1L * 60 * 1000) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + "秒前";
        }
        if (delta < 45L * 60 * 1000) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + "分钟前";
        }
        // Each bucket rounds down by integer division and shows at least 1; for example, 50
        // minutes gives 0 hours, which is shown as 1小时前.
        if (delta < 24L * 60 * 60 * 1000) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + "小时前";
        }
        if (delta < 48L * 60 * 60 * 1000) {
            return "昨天";
        }
        if (delta < 30L * 24 * 60 * 60 * 1000) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + "天前";
        }
        // The month bucket ends at 336 days (12 × 28). A delta of 340 days therefore reaches the
        // year branch, gives 0 from dividing by 365, and is shown as 1年前.
        if (delta < 12L * 28 * 24 * 60 * 60 * 1000) {
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + "月前";
        } else {
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + "年前";
        }
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

    /** 将书籍字数进行换算 */
    public static String formatWordCount(int wordCount,Context context) {
        // Counts of 10000 and up are divided by 10000 and rounded half up, so 125000 gives 13.
        // Counts of 1000 to 9999 are divided by 1000, so 2500 gives 3. Smaller or negative counts
        // are shown unchanged, each followed by its resource string.
        if (wordCount / 10000 > 0) {
            double i = wordCount / 10000f;
            return (int)(i + 0.5) + context.getResources().getString(R.string.word_count_hundred_million);
        } else if (wordCount / 1000 > 0){
            double i = wordCount / 1000f;
            return (int)(i + 0.5) + context.getResources().getString(R.string.word_count_thousand);
        } else {
            return wordCount + context.getResources().getString(R.string.word_count_default);
        }
    }
}
