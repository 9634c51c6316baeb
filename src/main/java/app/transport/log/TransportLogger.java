/*
 * Static wrappers over android.util.Log that add the prefix "TransportRuntime." to every tag
 * through tag(). debug, debugArgs and warn first format the message with String.format, while info
 * and error log it unchanged.
 */
package app.transport.log;

import android.util.Log;

public final class TransportLogger {
    public static void debug(String tag, String message, Object arg) {
        // A format specifier that does not fit arg, such as "%d" with a String, makes
        // String.format throw before anything is logged.
        Log.d(tag(tag), String.format(message, arg));
    }

    public static void debugArgs(String tag, String message, Object... args) {
        Log.d(tag(tag), String.format(message, args));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag(tag), message, throwable);
    }

    public static String tag(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void info(String tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void warn(String tag, String message, Object arg) {
        Log.w(tag(tag), String.format(message, arg));
    }
}
