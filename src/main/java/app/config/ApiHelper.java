package app.config;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks user input before it is sent.
 */
public class ApiHelper {
    public Context context;

    public ApiHelper(Context context) {
        this.context = context;
    }

    /** True when the text is a real date in AppConfig.displayDateFormat, such as 25-01-2024. */
    public boolean isValidDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat(AppConfig.displayDateFormat, Locale.US);
        // Non-lenient parsing rejects out-of-range dates such as 32-01-2024 instead of rolling
        // them over.
        format.setLenient(false);
        try {
            // parse() ignores trailing text, so the length check rejects "25-01-2024x" and short
            // forms such as "5-1-2024".
            return format.parse(date) != null && date.length() == AppConfig.displayDateFormat.length();
        } catch (ParseException e) {
            return false;
        }
    }
}
