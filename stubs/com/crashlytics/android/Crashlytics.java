// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves any more:
// crash reporting is not rebuilt. The calls write to logcat under the given priority and tag, as the real
// log(int, String, String) also does; nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }
}
