package app.network;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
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
import logging.ErrorLogger;

/**
 * A form POST whose JSON reply a subclass reads and reports to a ResponseListener. HTTP errors
 * and unreadable replies are reported as "ERROR", the way the other loaders do.
 */
public abstract class ResponseLoader implements Response.Listener<String>, Response.ErrorListener {
    public ResponseListener listener;
    public RequestQueue queue;
    /**
     * Holds the URL followed by the parameter names only, never their values: url "U" with keys a
     * and b gives "U[a, b]", in the map's key order. Subclasses branch on it and both error logs
     * include it.
     */
    public String lastRequest = "blank";

    protected ResponseLoader(Context context) {
        queue = RequestHelper.getInstance(context).getRequestQueue();
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        send(url, params);
    }

    protected void send(String url, Map<String, String> params) {
        String sent = url + params.keySet();
        // Captured now because listener and lastRequest are shared fields of a singleton that the
        // next send overwrites.
        ResponseListener asker = listener;
        lastRequest = sent;
        // A reply is read as the answer to its own request and goes to the listener that sent
        // it, even when another request went out before it came back.
        Request<String> request = new ApiRequest(url, params, response -> {
            listener = asker;
            lastRequest = sent;
            onResponse(response);
        }, error -> {
            listener = asker;
            lastRequest = sent;
            onErrorResponse(error);
        });
        // 300 s timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1));
        queue.add(request);
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    /** Reports a reply whose statuscode is not SUCCESS as "ERROR" with its message. */
    protected boolean refused(JSONObject reply) throws JSONException {
        // A missing statuscode throws here, which onResponse also turns into ERROR.
        if (reply.getString("statuscode").equals("SUCCESS")) return false;
        listener.onResult("ERROR", reply.getString("status"));
        return true;
    }

    /** Reads a reply that parsed as a JSON object. */
    protected abstract void handle(JSONObject reply) throws JSONException;

    protected void fail(String message) {
        listener.onResult("ERROR", message);
    }

    @Override
    public void onResponse(String response) {
        try {
            // Any exception from parsing or from handle, not only JSONException, ends here; the
            // user sees a fixed message and the raw reply is logged with the request.
            handle(new JSONObject(response));
        } catch (Exception e) {
            fail("Something wrong happening!!");
            ErrorLogger.getInstance().logException(new Exception(lastRequest + " " + response));
            if (AppConfig.isTestMode) Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // No network response, as on a timeout or without a connection, counts as code 0 and gets
        // the internal-server-error message.
        int code = response == null ? 0 : response.statusCode;
        if (code == 404) fail(AppConfig.resourceNotFoundMessage);
        else if (code == 500) fail(AppConfig.genericErrorMessage);
        else if (code == 503) fail(AppConfig.maintenanceMessage);
        else if (code == 504) fail(AppConfig.badGatewayMessage);
        else fail(AppConfig.internalServerErrorMessage);
        ErrorLogger.getInstance().logException(new Exception(lastRequest + " " + error));
    }
}
