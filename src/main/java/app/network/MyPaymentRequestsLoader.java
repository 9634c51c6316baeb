/*
 * Turns each entry of the reply's data array into a MyPaymentRequest and stores the list in
 * AppData.myPaymentRequests. It reports "REQ" with the server's status, or "ELSE" with a fixed
 * message when the array is empty. A refused reply is reported as "ERROR" by refused() and stores
 * nothing.
 */
package app.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppData;
import app.model.MyPaymentRequest;

/**
 * Loads the user's own payment requests into AppData.myPaymentRequests: "REQ", or "ELSE" when there are none.
 */
public class MyPaymentRequestsLoader extends ResponseLoader {
    private static MyPaymentRequestsLoader instance;

    private MyPaymentRequestsLoader(Context context) {
        super(context);
    }

    public static synchronized MyPaymentRequestsLoader getInstance(Context context) {
        if (instance == null) instance = new MyPaymentRequestsLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // refused() has already sent "ERROR" to the listener, so returning here keeps that from
        // being followed by a second result.
        if (refused(reply)) return;
        List<MyPaymentRequest> requests = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            MyPaymentRequest request = new MyPaymentRequest();
            // getString throws when a key is missing. onResponse then catches it and reports
            // "ERROR", so one bad entry drops the whole list.
            request.setId(item.getString("prid"));
            request.setAmount(item.getString("amt"));
            request.setMode(item.getString("paymentmode"));
            request.setBank(item.getString("bank"));
            request.setType(item.getString("type"));
            request.setStatus(item.getString("status"));
            request.setDateTime(item.getString("timestamp"));
            request.setInfo(item.getString("paymentinfo"));
            requests.add(request);
        }
        // The stored list is replaced even when it is empty, so an empty reply clears any earlier
        // requests.
        AppData.myPaymentRequests = requests;
        // Both outcomes come from one emptiness check: zero entries give "ELSE" and "No Payment
        // Requests", and any other count gives "REQ" and the server's message.
        listener.onResult(requests.isEmpty() ? "ELSE" : "REQ", requests.isEmpty() ? "No Payment Requests" : reply.getString("status"));
    }
}
