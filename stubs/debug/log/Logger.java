package debug.log;

import timber.log.Timber;

/** Replacement for the debug.log facade (not served): hands each call on to Timber. */
public final class Logger {

    private Logger() {
    }

    public static void d(Throwable t, String message) {
        Timber.d(t, message);
    }
}
