/*
 * Formats the local calendar date or minute as digit strings that serve as keys for per-day
 * values.
 */
package app.util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Keys for values kept per day (read time, coins, gift flags): the local date as "yyyyMMdd".
 */
public class DateKeys {

    private static String format(String pattern, Calendar calendar) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII whatever the app language.
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    public static String getTodayKey() {
        return format("yyyyMMdd", Calendar.getInstance());
    }

    public static String getYesterdayKey() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into month and year, so on the first of a month this gives the last
        // day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format("yyyyMMdd", calendar);
    }

    /** The current minute, "yyyyMMddHHmm". */
    public static String getMinuteKey() {
        return format("yyyyMMddHHmm", Calendar.getInstance());
    }
}
