package analytics;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the analytics service's remote end, which can't be reached here: it logs each hit
 * that the app's trackers hand it (tag "Analytics"), and sends nothing.
 */
public class AnalyticsEnd {

    public static void send(long eventId, String kind, String... values) {
        Log.i("Analytics", "event " + eventId + " " + kind + " " + Arrays.toString(values));
    }
}
