/*
 * Sends form-parameter requests through a shared Volley queue and turns each raw string reply into
 * one (code, message) call on a ResponseListener. sendRequest stores the caller's listener and a
 * short request summary in fields, then queues an ApiRequest whose success and error paths both
 * come back to this same object. Because those fields live on one process-wide instance, each
 * reply is delivered to whichever listener the most recent sendRequest stored. Failures and
 * unusable replies are also recorded through ErrorLogger, prefixed with the stored summary.
 */
package app.network2;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import app.listener.ResponseListener;

import app.requestmanager.ApiRequest;
import app.requestmanager.RequestHelper;

import org.json.JSONObject;

import app.session.SessionManager;

import app.config.AppConfig;

import logging.ErrorLogger;

public class RequestManager implements Response.Listener<String>, Response.ErrorListener {


    public static final String TAG = "a";
    /**
     * Created together with the instance on the first getInstance call and shared statically after
     * that.
     */
    public static SessionManager session;
    public static RequestManager instance;
    public RequestQueue requestQueue;


    public ResponseListener callback;
    /**
     * Holds "blank" until the first send; it is only used as the prefix of logged exceptions.
     */
    public String lastRequest = "blank";
    public Context context;

    public RequestManager(Context context) {
        this.context = context;
        requestQueue = RequestHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the single instance; later calls ignore their context argument and return the
     * instance built from the first one.
     */
    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
            session = new SessionManager(context);
        }
        return instance;
    }

    /**
     * Volley Error Listener
     *
     * @param error Volley Error Class
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        // Every Volley failure, whatever its cause, reaches the listener as code "ERROR" with the
        // same fixed message.
        callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");

        if (AppConfig.isTestMode) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }

        ErrorLogger.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));

    }


    /**
     * @param response Response body returned by Volley.
     */
    @Override
    public void onResponse(String response) {
        String statuscode = "";
        String status = "";
        try {
            // The literal text "null", an empty body and an empty JSON array all count as no reply
            // and are reported as "ELSE".
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
                ErrorLogger.getInstance().recordException(new Exception(lastRequest + " " + response));
            } else {
                // Text that is not a JSON object throws here and ends in the catch below. Missing
                // keys leave both values "", so the listener gets ("", ""). Example:
                // {"statuscode":"FAIL","status":"Bad token"} gives ("FAIL", "Bad token"), while a
                // "SUCCESS" statuscode passes the whole body on under "ORDERID".
                JSONObject obj = new JSONObject(response);
                if (obj.has("statuscode"))
                    statuscode = obj.getString("statuscode");
                if (obj.has("status"))
                    status = obj.getString("status");

                if (statuscode.equals("SUCCESS")) {
                    callback.onResult("ORDERID", response);
                } else {
                    callback.onResult(statuscode, status);
                }
            }

        } catch (Exception e) {
            // The try also covers the listener calls above, so an exception thrown inside the
            // listener is caught here as well and the listener then receives this "ERROR" call
            // too.
            callback.onResult("ERROR", "Something wrong happening!!");

            if (AppConfig.isTestMode) {
                Log.e(TAG, e.toString());
            }
            ErrorLogger.getInstance().recordException(new Exception(lastRequest + " " + response));

        }


        if (AppConfig.isTestMode) {
            Log.e(TAG, "Response  :: " + response);
        }

    }


    /**
     * @param c      Pass in the furnished class as parameter
     * @param url    referred url
     * @param params request params
     */
    public void sendRequest(ResponseListener c, String url, Map<String, String> params) {
        // Replaces the listener for every reply that arrives from now on, including replies to
        // earlier requests.
        callback = c;
        //create a String request
        Request<String> request = new ApiRequest(url, params, this, this);

        if (AppConfig.isTestMode) {
            Log.e(TAG, url + params);
        }
        // Only the URL and the parameter keys are kept, for example the URL followed by [id,
        // format]; the parameter values are left out.
        lastRequest = url + params.keySet();

        // Uses a 300000 ms (five-minute) timeout with zero retries, so the backoff multiplier
        // never comes into play.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));
        requestQueue.add(request);

    }


}
