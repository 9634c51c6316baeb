package utils;

import android.content.Context;

/**
 * Stand-in for the QR scanner library's screen helper, which the registry does not serve.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
