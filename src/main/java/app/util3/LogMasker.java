/*
 * Ignores its argument, even null, and always returns the same fixed mask string.
 */
package app.util3;

public final class LogMasker {
    public static Object mask(Object object) {
        return "#####";
    }
}
