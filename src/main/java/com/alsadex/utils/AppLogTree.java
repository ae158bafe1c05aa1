package com.alsadex.utils;

/**
 * Every message is run through String.format before being forwarded. A format string that does not
 * match its arguments throws IllegalFormatException.
 */
public class AppLogTree extends d.a.a_2.a_3 {

    /**
     * Left empty; all output goes through the overrides below.
     */
    @Override protected void a(int priority, String tag, String message, Throwable t) {}

    @Override public void a(String format, Object... args) {
        com.b.a.a_2.a(String.format(format, args));
    }
    /**
     * The Throwable is dropped and the call is routed to b. Only d(Throwable, ...) forwards the
     * throwable itself.
     */
    @Override public void a(Throwable t, String text, Object... formatArgs) {
        b(text, formatArgs);
    }
    @Override public void b(String format, Object... args) {
        com.b.a.a_2.a(String.format(format, args));
    }
    @Override public void b(Throwable t, String text, Object... formatArgs) {
        c(text, formatArgs);
    }
    @Override public void c(String format, Object... args) {
        com.b.a.a_2.a(String.format(format, args));
    }
    @Override public void c(Throwable t, String text, Object... formatArgs) {
        d(text, formatArgs);
    }
    @Override public void d(String format, Object... args) {
        com.b.a.a_2.a(String.format(format, args));
    }
    @Override public void d(Throwable t, String text, Object... formatArgs) {
        e(text, formatArgs);
        com.b.a.a_2.a(t);
    }
    @Override public void e(String format, Object... args) {
        com.b.a.a_2.a(String.format(format, args));
    }

}
