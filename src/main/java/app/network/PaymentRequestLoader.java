/*
 * Loads a list of payment requests through the shared Volley queue and turns each JSON array
 * element into a PaymentRequestDetails. The list is published to AppData.paymentRequests before
 * the listener is told the outcome. The listener receives "REQ" when the array parsed, "ELSE" for
 * an empty reply, and "ERROR" for parse or network failures. The listener and lastRequest are
 * instance fields, so a reply to an earlier sendRequest goes to whichever listener was set last.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.config.AppConfig;
import app.data.AppData;
import app.listener.ResponseListener;
import app.model.PaymentRequestDetails;
import app.requestmanager.ApiRequest;
import app.requestmanager.RequestHelper;
import app.session.SessionManager;
import logging.ErrorLogger;

public class PaymentRequestLoader implements Response.Listener<String>, Response.ErrorListener {

    public String lastRequest = "blank";
    public static final String TAG = "i0";
    public static PaymentRequestLoader instance;
    public Context context;
    public RequestQueue queue;
    public List<PaymentRequestDetails> paymentRequests;
    public ResponseListener listener;
    public static SessionManager store;

    public PaymentRequestLoader(Context context) {
        this.context = context;
        queue = RequestHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the instance and its SessionManager only on the first call and keeps that first
     * context as passed.
     */
    public static PaymentRequestLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestLoader(context);
            store = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                if (networkResponse.statusCode == 404) {
                    listener.onResult("ERROR", AppConfig.resourceNotFoundMessage);
                } else if (networkResponse.statusCode == 500) {
                    listener.onResult("ERROR", AppConfig.genericErrorMessage);
                } else if (networkResponse.statusCode == 503) {
                    listener.onResult("ERROR", AppConfig.maintenanceMessage);
                } else if (networkResponse.statusCode == 504) {
                    listener.onResult("ERROR", AppConfig.badGatewayMessage);
                } else {
                    listener.onResult("ERROR", AppConfig.internalServerErrorMessage);
                }
                if (AppConfig.isTestMode) {
                    Log.e(TAG, "onErrorResponse" + "  :: " + error.getMessage());
                }
            } else {
                listener.onResult("ERROR", AppConfig.internalServerErrorMessage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onResult("ERROR", AppConfig.internalServerErrorMessage);
        }
        ErrorLogger.getInstance().logException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            // This field is started fresh for each reply. If parsing fails midway, it holds the
            // records read so far, while AppData.paymentRequests keeps its previous list.
            paymentRequests = new ArrayList<>();
            // An exact "null", "" or "[]" body counts as no requests. This branch still publishes
            // the empty list, so AppData does not keep old entries after an empty reply.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // The body must be a top-level JSON array. A padded "[ ]" parses as zero records
                // and ends in "REQ", while a JSON object throws here and ends in "ERROR".
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject recordObject = array.getJSONObject(i);

                    PaymentRequestDetails record = new PaymentRequestDetails();

                    // Each field is read with getString, so every key must be present in every
                    // element; a single missing key rejects the whole list.
                    record.setPrid(recordObject.getString("prid"));
                    record.setUsername(recordObject.getString("username"));
                    record.setName(recordObject.getString("name"));
                    record.setPaymentMode(recordObject.getString("paymentmode"));
                    record.setPaymentModeId(recordObject.getString("paymentmodeid"));
                    record.setTimestamp(recordObject.getString("timestamp"));
                    record.setType(recordObject.getString("type"));
                    record.setAmount(recordObject.getString("amt"));
                    record.setBankId(recordObject.getString("bankid"));
                    record.setBank(recordObject.getString("bank"));
                    record.setAccountNumber(recordObject.getString("accountnumber"));

                    paymentRequests.add(record);
                }

				AppData.paymentRequests = paymentRequests;
				listener.onResult("REQ", "Load");

            } else {

				// The same empty list is published here and is also left in the paymentRequests
				// field.
				AppData.paymentRequests = paymentRequests;
				listener.onResult("ELSE", "No Payment Requests");
            }

        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            ErrorLogger.getInstance().logException(new Exception(lastRequest + " " + response));
            if (AppConfig.isTestMode) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.isTestMode) {
            Log.e(TAG, "Response" + "  :: " + response);
        }
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> mapParams) {
        this.listener = listener;
        Request<String> apiRequest = new ApiRequest(url, mapParams, this, this);
        if (AppConfig.isTestMode) {
            Log.e(TAG, url + mapParams);
        }
        // Only parameter names are recorded, so parameter values never appear in the error log.
        lastRequest = url + mapParams.keySet();
        // One attempt with a 300000 ms timeout and no retries.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1));
        queue.add(apiRequest);
    }
}
