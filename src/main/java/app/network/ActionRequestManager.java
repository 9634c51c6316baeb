package app.network;

import android.content.Context;

/**
 * Sets a payment request rejected and reports "REJECT".
 */
public class ActionRequestManager extends TransferRequestManager {
    private static ActionRequestManager instance;

    private ActionRequestManager(Context context) {
        super(context);
    }

    public static synchronized ActionRequestManager getInstance(Context context) {
        if (instance == null) instance = new ActionRequestManager(context);
        return instance;
    }

    @Override
    protected String successCode() {
        return "REJECT";
    }
}
