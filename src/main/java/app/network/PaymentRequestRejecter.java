/*
 * Sends a payment request rejection. The only change from BalanceTransferRequest is that success
 * is reported as "REJECT".
 */
package app.network;

import android.content.Context;

/**
 * Sets a payment request rejected and reports "REJECT".
 */
public class PaymentRequestRejecter extends BalanceTransferRequest {
    private static PaymentRequestRejecter instance;

    private PaymentRequestRejecter(Context context) {
        super(context);
    }

    /**
     * Creates the one instance on first use. Contexts passed in later calls are ignored.
     */
    public static synchronized PaymentRequestRejecter getInstance(Context context) {
        if (instance == null) instance = new PaymentRequestRejecter(context);
        return instance;
    }

    /**
     * This code is passed to the listener on success in place of the parent's.
     */
    @Override
    protected String successCode() {
        return "REJECT";
    }
}
