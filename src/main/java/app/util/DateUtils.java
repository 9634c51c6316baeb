package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's timestamps (yyyy-MM-dd'T'HH:mm:ss) into the time shown in lists.
 */
public class DateUtils {

    public static Date parseDate(String timestamp) throws ParseException {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. parse
        // reads from the start of the text and ignores anything after the seconds, so fractions or
        // a zone suffix are dropped. The result is read in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(timestamp);
    }

    public static String formatDate(Date date) {
        // hh is the 12-hour clock, so the "a" marker (AM/PM) is what tells morning from evening.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(date);
    }
}
