/*
 * Argument guards that return their argument, so they can be used inline in assignments. On
 * failure they throw IllegalArgumentException with a message built by StringHelper.format from the
 * message and its args.
 */
package app.check;

import util.StringHelper;

public class Preconditions {
    /**
     * Empty is judged by StringHelper.isEmpty.
     */
    public static <T extends CharSequence> T requireNonEmpty(T reference, String message, Object... args) throws IllegalArgumentException {
        if (StringHelper.isEmpty(reference)) {
            throw new IllegalArgumentException(StringHelper.format(message, args));
        }
        return reference;
    }

    public static <T> T requireNonNull(T reference) throws IllegalArgumentException {
        // The default message is passed with no format args.
        return requireNonNullWithMessage(reference, "[Assertion failed] - this argument is required; it must not be null");
    }

    public static <T> T requireNonNullWithMessage(T reference, String message, Object... args) throws IllegalArgumentException {
        if (reference == null) {
            throw new IllegalArgumentException(StringHelper.format(message, args));
        }
        return reference;
    }
}
