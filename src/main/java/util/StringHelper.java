/*
 * Emptiness checks that accept null on any CharSequence, plus a thin wrapper over String.format.
 */
package util;

public class StringHelper {

    public static boolean isEmpty(CharSequence text) {
        // Null counts as empty.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static String format(String message, Object... args) {
        return String.format(message, args);
    }
}
