/*
 * Posts a recharge or bill payment and hands the result to a RechargeCallback instead of the
 * inherited ResponseListener. request() stores the callback before sending, and both handle and
 * fail report only through it. A well-formed reply always arrives as "RECHARGE" whatever its
 * statuscode. A failed request or an unreadable reply arrives as "ERROR" with a null record.
 */
package app.network;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import app.model.TransactionResult;
import callback.RechargeCallback;

/**
 * Posts a recharge or bill payment to the recharge URL and hands back the transaction record:
 * its status (SUCCESS, PENDING or FAILED), message, new balance and title.
 */
public class RechargeClient extends ResponseLoader {
    private static RechargeClient instance;
    /**
     * This field is replaced on every request() call, so a reply goes to whichever callback was
     * set last.
     */
    public RechargeCallback callback;

    private RechargeClient(Context context) {
        super(context);
    }

    public static synchronized RechargeClient getInstance(Context context) {
        if (instance == null) instance = new RechargeClient(context);
        return instance;
    }

    /**
     * Sets the callback instead of listener. send() still captures the old listener, but this
     * class's handle and fail never use it.
     */
    public void request(RechargeCallback callback, String url, Map<String, String> params) {
        this.callback = callback;
        send(url, params);
    }

    @Override
    protected void handle(JSONObject reply) throws org.json.JSONException {
        // There is no refused() check here, so a FAILED or PENDING statuscode still arrives as
        // "RECHARGE", with the code in both status and title.
        TransactionResult record = new TransactionResult();
        // optString gives "" for an absent txid, opid or mn. The getString reads of statuscode,
        // status and balance throw instead, which leads to fail() and "ERROR".
        record.setTransactionId(reply.optString("txid"));
        record.setStatus(reply.getString("statuscode"));
        record.setMessage(reply.getString("status"));
        record.setBalance(reply.getString("balance"));
        record.setOperatorRef(reply.optString("opid"));
        record.setTitle(reply.getString("statuscode"));
        record.setNumber(reply.optString("mn"));
        callback.onRechargeResult("RECHARGE", record.getMessage(), record);
    }

    /**
     * HTTP errors and parse failures from the parent both end here, so the callback must accept a
     * null record.
     */
    @Override
    protected void fail(String message) {
        callback.onRechargeResult("ERROR", message, null);
    }
}
