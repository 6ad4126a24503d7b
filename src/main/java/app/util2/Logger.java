package app.util2;

/**
 * Every method is empty, so messages passed here are discarded.
 */
public class Logger {
    public static void logVerbose(String s) {
    }

    public static void logVerboseTagged(String s, String s1) {
    }

    public static void logDebug(String s) {
    }

    public static void logDebugTagged(String s, String s1) {
    }

    public static void logError(String s) {
    }

    public static void logErrorTagged(String s, String s1) {
    }

    public static void logWarning(String s, String s1) {
    }
}
