package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for the crash reporter, which the registry does not serve: it writes each line and
 * exception to logcat instead of sending it.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.i("Crashlytics", String.valueOf(message));
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}
