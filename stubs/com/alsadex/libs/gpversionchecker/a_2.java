package com.alsadex.libs.gpversionchecker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Play-store version checker (obfuscated names kept as the code calls them; the
 * store can't be reached here). The builder a_3 takes the activity, a(frequency) sets how often to
 * check and a() checks when that much time has passed since the last check. The check finds no
 * newer version, so nothing is shown.
 */
public class a_2 {

    public static class a_3 {

        private final Activity activity;
        private com.alsadex.libs.gpversionchecker.a.a_2 frequency = com.alsadex.libs.gpversionchecker.a.a_2.ONE_PER_DAY;

        public a_3(Activity activity) {
            this.activity = activity;
        }

        public a_3 a(com.alsadex.libs.gpversionchecker.a.a_2 frequency) {
            this.frequency = frequency;
            return this;
        }

        public void a() {
            SharedPreferences preferences = activity.getSharedPreferences("gp_version_checker", Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            if (now - preferences.getLong("last_check", 0L) < frequency.getIntervalMillis()) {
                return;
            }
            preferences.edit().putLong("last_check", now).apply();
            // No store to ask: no newer version is found.
        }
    }
}
