/*
 * Inherits all request and reply handling from BalanceTransferRequest and overrides only
 * successCode, so the code it supplies there is "UPDATE"; a single instance is shared.
 */
package network;

import android.content.Context;

import app.network.BalanceTransferRequest;

/**
 * Saves the user's profile changes and reports "UPDATE".
 */
public class ProfileRequestLoader extends BalanceTransferRequest {
    private static ProfileRequestLoader instance;

    private ProfileRequestLoader(Context context) {
        super(context);
    }

    public static synchronized ProfileRequestLoader getInstance(Context context) {
        if (instance == null) instance = new ProfileRequestLoader(context);
        return instance;
    }

    @Override
    protected String successCode() {
        return "UPDATE";
    }
}
