/*
 * Builds random strings by drawing each character uniformly with SecureRandom from a given
 * character set. The alphanumeric set is built once, at class load, from three ranges made by
 * charRange.
 */
package app.util3;

import androidx.annotation.NonNull;

import java.security.SecureRandom;

public final class RandomStrings {
    private static final String LOWER_CASE = charRange('a', 'z');
    private static final String UPPER_CASE = charRange('A', 'Z');
    private static final String DIGITS = charRange('0', '9');
    private static final String ALPHABET = LOWER_CASE + UPPER_CASE;
    /**
     * 62 characters in all: 26 lowercase, then 26 uppercase, then 10 digits.
     */
    private static final String ALPHANUMERIC = ALPHABET + DIGITS;
    private static final SecureRandom random = new SecureRandom();

    @NonNull
    public static String randomAlphanumeric(int len) {
        return randomString(ALPHANUMERIC, len);
    }

    @NonNull
    public static String randomString(String chars, int len) {
        StringBuilder s = new StringBuilder();
        // A len of zero or less gives an empty string, and an empty chars makes nextInt(0) throw
        // IllegalArgumentException.
        for (int i = 0; i < len; i++) {
            s.append(chars.charAt(random.nextInt(chars.length())));
        }
        return s.toString();
    }

    @NonNull
    public static String charRange(char begin, char end) {
        StringBuilder sb = new StringBuilder();
        // Both ends are included, so 'a' to 'c' gives "abc", and a begin past the end gives an
        // empty string.
        for (char c = begin; c <= end; c++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
