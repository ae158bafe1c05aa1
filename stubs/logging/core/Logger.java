package logging.core;

import android.util.Log;

import timber.log.Timber;

/**
 * Replacement for the logging.core facade (not served): hands each call on to Timber. A single
 * Throwable after the message of warn or error is logged as the exception.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        log(Log.WARN, message, args);
    }

    public static void error(String message, Object... args) {
        log(Log.ERROR, message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void log(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void log(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logException(Throwable t, String message) {
        Timber.e(t, message);
    }

    private static void log(int priority, String message, Object... args) {
        if (args.length == 1 && args[0] instanceof Throwable) {
            Timber.log(priority, (Throwable) args[0], message);
        } else {
            Timber.log(priority, message, args);
        }
    }
}
