/*
 * Text helpers for Chinese script conversion, count and date formatting, full-width conversion and
 * key joining. The three conversion methods call ChineseConverter and are synchronized on the
 * class, so only one conversion runs at a time. Each one returns its input untouched when
 * UserManager reports a non-Chinese language. Whether and which way text converts also depends on
 * the store id and the reader's conversion setting from ReadSettingManager. Counts use
 * ten-thousand units for Chinese and K or M otherwise.
 */
package app.util2;

import android.content.Context;

import app.billing.UserManager;

import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.manager.ReadSettingManager;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringUtils {

    /**
     * The language and store checks come before the empty test. So a null origin comes back as
     * null when they skip, and becomes "" only when conversion would run.
     */
    public static synchronized String toTraditional(String origin) {
        if (!UserManager.getInstance().isChineseLanguage()) {
            return origin;
        }

        final ReaderApplication app = ReaderApplication.getInstance();
        final int storeId = VersionUtils.getStoreId(app);
        // Store id 3 skips conversion entirely, and so does a reader who reads Simplified Chinese
        // (conversion type 7, T2S).
        if(storeId == 3 || ReadSettingManager.getInstance().getConvertType(app) == 7) {
            return origin;
        }

        if (origin == null || origin.length() == 0) {
            return "";
        }
        return ChineseConverter.convert(origin, ConversionType.S2T, app);
    }

    /**
     * Unlike toTraditional, this ignores the store id and the reader setting and converts whenever
     * the language is Chinese; null or empty gives "".
     */
    public static synchronized String toSimplified(String origin, Context context) {
        if (!UserManager.getInstance().isChineseLanguage()) {
            return origin;
        }
        if (origin == null || origin.length() == 0) {
            return "";
        }
        return ChineseConverter.convert(origin, ConversionType.T2S, context);
    }

    /**
     * Reads the conversion type from ReadSettingManager (7 for Simplified Chinese, 3 otherwise).
     * Type 3 and any value without a case keep S2T. Type 0 returns the text unconverted.
     */
    public static synchronized String convertByUserSetting(String origin, Context context) {
        if (!UserManager.getInstance().isChineseLanguage()) {
            return origin;
        }

        ConversionType conversionType = ConversionType.S2T;
        int type = ReadSettingManager.getInstance().getConvertType(context);
        switch (type) {
            case 0: // No convert
                break;
            case 1:
                conversionType = ConversionType.TW2SP;
                break;
            case 4:
                conversionType = ConversionType.S2TW;
                break;
            case 5:
                conversionType = ConversionType.S2TWP;
                break;
            case 6:
                conversionType = ConversionType.T2HK;
                break;
            case 7:
                conversionType = ConversionType.T2S;
                break;
            case 8:
                conversionType = ConversionType.T2TW;
                break;
            case 9:
                conversionType = ConversionType.TW2S;
                break;
            case 10:
                conversionType = ConversionType.HK2S;
                break;
            case 2:
                conversionType = ConversionType.S2HK;
                break;
        }

        // Null or empty becomes "" for every type, 0 included; only a nonzero type runs the
        // converter.
        if (origin == null || origin.length() == 0) {
            origin = "";
        } else if (type != 0){
            origin = ChineseConverter.convert(origin, conversionType, context);
        }
        return origin;
    }

    /**
     * Each value is prefixed with "-" and the first dash is then dropped, so ("book", 12, null)
     * gives "book-12-null" and no arguments give "".
     */
    public static String join(Object... params) {
        String output = "";
        for (Object o : params) {
            output += "-" + o;
        }
        return output.replaceFirst("-", "");
    }

    public static String formatDate(long milliSeconds, String dateFormat) {
        Date date = new Date(milliSeconds);
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(dateFormat);
        return mSimpleDateFormat.format(date);
    }

    public static String formatRelativeTime(String dateStr, String format, Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar nowCalendar = Calendar.getInstance();
        try {
            Date parseDate = sdf.parse(dateStr);
            long nowTimeStamp = nowCalendar.getTimeInMillis();
            nowCalendar.setTime(parseDate);
            long dateTimeStamp = parseDate.getTime();
            // value is the absolute gap in seconds, so a future date is measured the same way as a
            // past one. minute, hour and day are whole units cut down from it.
            long value = Math.abs((nowTimeStamp - dateTimeStamp) / 1000);
            long minute = value / 60;
            long hour = minute / 60;
            long day = hour / 24;
            // nowCalendar now holds the parsed date, and Calendar.HOUR is the 12-hour field. So
            // this branch runs when the parsed time falls in the first hour after midnight or
            // noon, and it reports only today, yesterday or the date.
            if (nowCalendar.get(Calendar.HOUR) == 0) {
                if (day == 0) {
                    return context.getResources().getString(R.string.today);
                } else if (day < 2) {
                    return context.getResources().getString(R.string.yesterday);
                } else {
                    return new SimpleDateFormat("yyyy-MM-dd").format(parseDate);
                }
            } else {
                // Otherwise the first unit under its limit wins. A 90-second gap gives "1" plus
                // the minutes-ago string, 3 hours gives "3" plus hours-ago, and 30 hours gives
                // yesterday.
                if (value < 60) {
                    return value + " " + context.getResources().getString(R.string.time_seconds_ago);
                } else if (minute < 60) {
                    return minute + " " + context.getResources().getString(R.string.time_minutes_ago);
                } else if (hour < 24) {
                    return hour + " " + context.getResources().getString(R.string.time_hours_ago);
                } else if (day < 2) {
                    return context.getResources().getString(R.string.yesterday);
                } else {
                    return new SimpleDateFormat("yyyy-MM-dd").format(parseDate);
                }
            }
        } catch (ParseException e) {
            // An unparseable dateStr gives an empty string.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Non-Chinese counts of 1 to 999 print as digits, and larger ones in thousands or millions,
     * rounded half up to one decimal.
     */
    public static String formatCount(long count, Context context) {
        if(UserManager.getInstance().isChineseLanguage()) {
            return formatCountWan(count, context);
        }

        if (count <= 0) {
            return "0";
        }
        if ((float) count < 1000) {

            return count + "";
        }

        double temp = 0;
        // Under a million the count is divided by 1000. 1500 gives "1.5K", and 1234 rounds to
        // "1.2K". 2000 stays whole through rounding and so prints "2K" without a decimal.
        if (((float) count / 1000000f) < 1) {
            temp = ((float) count / 1000f);
            BigDecimal bigDecimal = new BigDecimal(temp);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            float countFinal = bigDecimal.floatValue();
            if (countFinal == temp && countFinal == (int) countFinal) {
                return String.format("%dK", new Double(temp).intValue());
            }
            return String.format("%.1fK", countFinal);
        } else {
            // From a million up the unit is millions, so 2500000 gives "2.5M" and 3000000 gives
            // "3M".
            temp = ((float) count / 1000000f);
            BigDecimal bigDecimal = new BigDecimal(temp);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            float countFinal = bigDecimal.floatValue();
            if (countFinal == temp && countFinal == (int) countFinal) {
                return String.format("%dM", new Double(temp).intValue());
            }
            return String.format("%.1fM", countFinal);
        }
    }

    /**
     * Non-Chinese text gets one leading space; Chinese text is returned as is.
     */
    public static String addLeadingSpace(String text) {
        if(UserManager.getInstance().isChineseLanguage()) {
            return text;
        }

        return " " + text;
    }

    /**
     * Same scheme with ten-thousand units and the func_wan suffix. 25000 gives "2.5" plus the
     * suffix, 30000 gives "3" plus it, and 9999 stays "9999".
     */
    public static String formatCountWan(long count, Context context) {
        if (count <= 0) {
            return "0";
        }
        if ((float) count < 10000) {
            return count + "";
        }
        double temp = ((float) count / 10000.0f);
        BigDecimal bigDecimal = BigDecimal.valueOf(temp);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        float countFinal = bigDecimal.floatValue();
        if (countFinal == temp && countFinal == (int) countFinal) {
            return String.format("%d", new Double(temp).intValue()) + context.getResources().getString(R.string.func_wan);
        }
        return String.format("%.1f", countFinal) + context.getResources().getString(R.string.func_wan);
    }

    /**
     * A space becomes the ideographic space U+3000. Other printable ASCII punctuation, from 0x21
     * to 0x7E, shifts by 0xFEE0 into the full-width block, so "!" becomes U+FF01. Letters and
     * digits are left alone.
     */
    public static String toFullWidth(String src) {
        char[] cs = src.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] == ' ') {
                cs[i] = (char) 12288;
            } else if (!Character.isLetterOrDigit(cs[i]) && cs[i] > ' ' && cs[i] < 127) {
                cs[i] = (char) (cs[i] + 65248);
            }
        }
        return new String(cs);
    }

    // The names the beans, adapters and older presenters call these by.
    public static String convert(String origin) { return toTraditional(origin); }
    public static String convertText(String origin) { return toTraditional(origin); }
    /**
     * context is not used; this goes through toTraditional, which uses the application instance.
     */
    public static String S2T(String origin, Context context) { return toTraditional(origin); }
    public static String creatAcacheKey(Object... params) { return join(params); }
    public static String dateConvert(long milliSeconds, String dateFormat) { return formatDate(milliSeconds, dateFormat); }
    public static String dateConvert(String dateStr, String format, Context context) { return formatRelativeTime(dateStr, format, context); }
    public static String formatWordCount(long count, Context context) { return formatCount(count, context); }

    /** null gives "". */
    public static String safeString(String text) { return text == null ? "" : text; }
    public static String safe(String text) { return safeString(text); }
}
