package com.alsadex.libs.gpversionchecker.a;

/** Stand-in for the Play-store version checker's check frequency (obfuscated name kept as the code calls it). */
public enum a_2 {
    ALWAYS(0L),
    ONE_PER_DAY(24L * 60 * 60 * 1000);

    final long intervalMillis;

    a_2(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }
}
