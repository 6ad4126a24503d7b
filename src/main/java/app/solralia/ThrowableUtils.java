package app.solralia;

/**
 * Static entry point that forwards each call unchanged to ThrowableHelper.
 */
public final class ThrowableUtils extends ThrowableHelper {
    public  static void addSuppressed(Throwable exception, Throwable suppressed) {
        ThrowableHelper.addSuppressed(exception, suppressed);
    }

    public  static String stackTraceToString(Throwable throwable) {
        return ThrowableHelper.stackTraceToString(throwable);
    }
}
