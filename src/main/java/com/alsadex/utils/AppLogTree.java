package com.alsadex.utils;

/**
 * Every message is run through String.format before being forwarded. A format string that does not
 * match its arguments throws IllegalFormatException.
 */
public class AppLogTree extends timber.log.Timber.Tree {

    /**
     * Handles the calls not overridden below; forwards the prepared message and any throwable.
     */
    @Override protected void log(int priority, String tag, String message, Throwable t) {
        com.b.a.a_2.a(message);
        if (t != null) {
            com.b.a.a_2.a(t);
        }
    }

    @Override public void v(String format, Object... args) {
        com.b.a.a_2.a(String.format(format, args));
    }
    /**
     * The Throwable is dropped and the call is routed to d. Among these overrides, only
     * w(Throwable, ...) forwards the throwable itself.
     */
    @Override public void v(Throwable t, String text, Object... formatArgs) {
        d(text, formatArgs);
    }
    @Override public void d(String format, Object... args) {
        com.b.a.a_2.a(String.format(format, args));
    }
    @Override public void d(Throwable t, String text, Object... formatArgs) {
        i(text, formatArgs);
    }
    @Override public void i(String format, Object... args) {
        com.b.a.a_2.a(String.format(format, args));
    }
    @Override public void i(Throwable t, String text, Object... formatArgs) {
        w(text, formatArgs);
    }
    @Override public void w(String format, Object... args) {
        com.b.a.a_2.a(String.format(format, args));
    }
    @Override public void w(Throwable t, String text, Object... formatArgs) {
        e(text, formatArgs);
        com.b.a.a_2.a(t);
    }
    @Override public void e(String format, Object... args) {
        com.b.a.a_2.a(String.format(format, args));
    }

}
