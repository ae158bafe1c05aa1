package logging.util;

import timber.log.Timber;

/** Replacement for the logging.util facade (not served): hands each call on to Timber. */
public final class Logger {

    private Logger() {
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void error(String message) {
        Timber.e(message);
    }

    public static void reportException(Throwable t, String message) {
        Timber.e(t, message);
    }

    public static void reportFailure(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }
}
