package com.b.a;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the crash-log kit the code calls under this obfuscated name (its reporting service
 * can't be reached here): a Fabric Kit whose a(String) logs a message and a(Throwable) an exception,
 * both to the device log.
 */
public class a_2 extends Kit {

    private static final String TAG = "CrashLog";

    public static void a(String message) {
        Log.i(TAG, message);
    }

    public static void a(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}
