/*
 * Sends a completion request through the shared Volley queue and reports the server's "status"
 * text to the caller. sendRequest stores the listener and wraps both reply handlers in lambdas
 * that rebind the shared listener field before delegating to onResponse or onErrorResponse. A
 * parsed reply gives onResult("COMP", status), a reply with no data gives "ELSE", and parse or
 * network failures give "ERROR".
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
import app.listener.ResponseListener;
import app.requestmanager.ApiRequest;
import app.requestmanager.RequestHelper;
import app.session.SessionManager;
import logging.ErrorLogger;

public class CompletionLoader implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Every sendRequest overwrites this, so the error log carries the latest request's URL and
     * parameter names, which are not always those of the failing request.
     */
    public String lastRequest = "blank";
    public static final String TAG = "i";
    public static CompletionLoader instance;
    public Context context;
    public RequestQueue queue;
    public ResponseListener listener;
    public static SessionManager store;

    public CompletionLoader(Context context) {
        this.context = context;
        queue = RequestHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first caller's application context is kept. Later calls reuse the same instance and
     * store.
     */
    public static CompletionLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CompletionLoader(context.getApplicationContext());
            store = new SessionManager(context.getApplicationContext());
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
            // Bodies exactly equal to "null", "" or "[]" are treated as no reply. Anything else
            // must be a JSON object with a "status" key, or the JSONException leads to "ERROR".
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject obj = new JSONObject(response);
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    String status = obj.getString("status");
                    // The status string is passed on unchanged; this class does not interpret it.
                    listener.onResult("COMP", status);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.isTestMode) {
                Log.e(TAG, e.toString());
            }
            ErrorLogger.getInstance().logException(new Exception(lastRequest + " " + response));
        }
        if (AppConfig.isTestMode) {
            Log.e(TAG, "Response" + "  :: " + response);
        }
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> mapParams) {
        // Each reply goes to the listener of the call that sent it.
        this.listener = listener;
        Request<String> apiRequest = new ApiRequest(url, mapParams, response -> {
            // Rebinding is needed because onResponse and onErrorResponse read the shared field,
            // and a later sendRequest may have replaced it while this request was in flight.
            this.listener = listener;
            onResponse(response);
        }, error -> {
            this.listener = listener;
            onErrorResponse(error);
        });
        if (AppConfig.isTestMode) {
            Log.e(TAG, url + mapParams);
        }
        lastRequest = url + mapParams.keySet();
        // A single attempt: 300000 ms timeout, zero retries, multiplier 1.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1));
        queue.add(apiRequest);
    }
}
