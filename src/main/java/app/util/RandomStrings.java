/*
 * Builds a string of the requested length from 62 letters and digits, each picked independently by
 * java.util.Random.
 */
package app.util;

import androidx.annotation.RestrictTo;

import java.util.Random;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RandomStrings {

    public static String randomString(int length) {
        Random rng = new Random();
        char[] chars = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

        StringBuilder sb = new StringBuilder();
        // A zero or negative length returns an empty string.
        for (int i = 0; i < length; i++) {
            char c = chars[rng.nextInt(chars.length)];
            sb.append(c);
        }

        return sb.toString();
    }

}
