package com.crashreporting.core;

import io.fabric.sdk.android.Kit;

/** Stand-in for the crash-reporting Fabric kit (its reporting service can't be reached here). */
public class CrashReportingKit extends Kit {
}
