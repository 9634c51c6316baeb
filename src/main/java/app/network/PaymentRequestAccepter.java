/*
 * Sends a payment request acceptance. The only change from BalanceTransferRequest is that success
 * is reported as "ACCEPT".
 */
package app.network;

import android.content.Context;

/**
 * Sets a payment request accepted and reports "ACCEPT".
 */
public class PaymentRequestAccepter extends BalanceTransferRequest {
    private static PaymentRequestAccepter instance;

    private PaymentRequestAccepter(Context context) {
        super(context);
    }

    /**
     * Creates the one instance on first use. Contexts passed in later calls are ignored.
     */
    public static synchronized PaymentRequestAccepter getInstance(Context context) {
        if (instance == null) instance = new PaymentRequestAccepter(context);
        return instance;
    }

    /**
     * This code is passed to the listener on success in place of the parent's.
     */
    @Override
    protected String successCode() {
        return "ACCEPT";
    }
}
