/*
 * Forwards log lines and caught exceptions to Firebase Crashlytics through one shared instance,
 * whose tag prefixes each log line.
 */
package logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends log lines and caught exceptions to the crash reporter.
 */
public class ErrorLogger {
    private static final ErrorLogger instance = new ErrorLogger();
    private String tag = "";

    public static ErrorLogger getInstance() {
        return instance;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        // With tag "Pay", message "declined" is logged as "Pay: declined"; the default empty tag
        // adds nothing.
        FirebaseCrashlytics.getInstance().log(tag.isEmpty() ? message : tag + ": " + message);
    }

    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public void logException(Throwable throwable) {
        recordException(throwable);
    }
}
