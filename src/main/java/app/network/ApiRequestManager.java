package app.network;

import android.content.Context;

/**
 * Sets a payment request accepted and reports "ACCEPT".
 */
public class ApiRequestManager extends TransferRequestManager {
    private static ApiRequestManager instance;

    private ApiRequestManager(Context context) {
        super(context);
    }

    public static synchronized ApiRequestManager getInstance(Context context) {
        if (instance == null) instance = new ApiRequestManager(context);
        return instance;
    }

    @Override
    protected String successCode() {
        return "ACCEPT";
    }
}
