/*
 * Fetches a single role balance summary through the shared Volley queue, copies its twelve fields
 * into a RoleSummary, and publishes it to AppData.roleSummary before calling the listener with
 * "RPM". A reply with no data reports "ELSE", and parse or network failures report "ERROR". Each
 * sendRequest overwrites the listener and lastRequest fields, so a reply goes to the most recently
 * set listener.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import java.util.Map;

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
import app.model.RoleSummary;
import app.requestmanager.ApiRequest;
import app.requestmanager.RequestHelper;
import app.session.SessionManager;
import logging.ErrorLogger;

public class RoleSummaryLoader implements Response.Listener<String>, Response.ErrorListener {
    public String lastRequest = "blank";
    public static final String TAG = "h0";
    public static RoleSummaryLoader instance;
    public Context context;
    public RequestQueue queue;
    public RoleSummary summary;
    public ResponseListener listener;
    public static SessionManager store;

    public RoleSummaryLoader(Context context) {
        this.context = context;
        queue = RequestHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the instance and its SessionManager only on first use and keeps the context passed
     * at that time.
     */
    public static RoleSummaryLoader getInstance(Context context) {
        if (instance == null) {
            instance = new RoleSummaryLoader(context);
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
            // The field is cleared before parsing. A parse error therefore leaves an empty
            // RoleSummary here, while AppData.roleSummary still holds the last good one.
            summary = new RoleSummary();
            // Exact "null", "" or "[]" bodies report "ELSE" and leave AppData.roleSummary
            // unchanged.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The body must be one JSON object holding all twelve keys with exactly this
                // casing; any missing key ends in "ERROR".
                JSONObject obj = new JSONObject(response);
                RoleSummary e = new RoleSummary();
                e.setUser(obj.getString("user"));
                e.setRoleName(obj.getString("Rolename"));
                e.setOpeningBalance(obj.getString("openingbal"));
                e.setAddBalance(obj.getString("addbalance"));
                e.setBalTransfer(obj.getString("baltransfer"));
                e.setAddOldRefund(obj.getString("addoldrefund"));
                e.setCommission(obj.getString("commission"));
                e.setSurcharge(obj.getString("surcharge"));
                e.setTotalRecharge(obj.getString("totalrecharge"));
                e.setClosingBalance(obj.getString("closingbalance"));
                e.setExpectedClosing(obj.getString("expectedclosing"));
                e.setDiff(obj.getString("diff"));
                // The field and AppData.roleSummary refer to the same object.
                summary = e;

                AppData.roleSummary = e;
                // No data travels in the message; callers read the result from AppData.roleSummary
                // or the summary field.
                listener.onResult("RPM", "");
            } else {
                listener.onResult("ELSE", "Server not Responding!");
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
        // Only parameter names are recorded, so values stay out of the error log.
        lastRequest = url + mapParams.keySet();
        // A single attempt with a 300000 ms timeout and no retries.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1));
        queue.add(apiRequest);
    }
}
