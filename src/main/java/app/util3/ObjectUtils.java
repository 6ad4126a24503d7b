/*
 * Returns obj unless it is null, then the fallback, which may itself be null.
 */
package app.util3;

public final class ObjectUtils {
    public static <T> T firstNonNull(T obj, T def) {
        return obj != null ? obj : def;
    }
}
