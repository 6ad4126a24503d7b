package app.solralia;

/**
 * Static entry point that forwards each call unchanged to kotlin.ExceptionsKt.
 */
public final class ThrowableUtils {
    public  static void addSuppressed(Throwable exception, Throwable suppressed) {
        kotlin.ExceptionsKt.addSuppressed(exception, suppressed);
    }

    public  static String stackTraceToString(Throwable throwable) {
        return kotlin.ExceptionsKt.stackTraceToString(throwable);
    }
}
