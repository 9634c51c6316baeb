package app.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves balance to or from a downline user and reports "CRDR"; a refusal comes back as "FAILED" with the reason.
 */
public class BalanceTransferRequest extends ResponseLoader {
    private static BalanceTransferRequest instance;

    /**
     * Protected so PaymentRequestAccepter and PaymentRequestRejecter can extend it; each class
     * keeps its own singleton, listener and lastRequest.
     */
    protected BalanceTransferRequest(Context context) {
        super(context);
    }

    public static synchronized BalanceTransferRequest getInstance(Context context) {
        if (instance == null) instance = new BalanceTransferRequest(context);
        return instance;
    }

    /** The code a success is reported with. */
    protected String successCode() {
        return "CRDR";
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        String statuscode = reply.getString("statuscode");
        // Any other statuscode, such as FAILED, is passed on unchanged; status is required even on
        // success.
        listener.onResult(statuscode.equals("SUCCESS") ? successCode() : statuscode, reply.getString("status"));
    }
}
