package app.config;

import android.content.Context;

/**
 * Turns a transaction status sent by the server (SUCCESS, PENDING, FAILED, ...) into the title
 * of its result dialog.
 */
public class MessageFormatter {

    public static String format(Context context, String status) {
        if (status == null || status.isEmpty()) return "";
        // For example, "IN_PROCESS" becomes "In process".
        String text = status.replace('_', ' ').toLowerCase();
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
