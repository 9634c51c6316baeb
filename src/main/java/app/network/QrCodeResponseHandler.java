/*
 * Requests a QR code from the server and hands its link to the caller's listener under the result
 * code "QR". requestQrCode stores the listener in the one shared instance and queues an ApiRequest
 * with this object as both listeners. onResponse or onErrorResponse then reports to whichever
 * listener the latest call stored.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.config.AppConfig;
import app.session.SessionManager;
import app.listener.ResponseListener;
import logging.ErrorLogger;
import app.requestmanager.ApiRequest;
import app.requestmanager.RequestHelper;

import java.util.Map;

import org.json.JSONObject;

public class QrCodeResponseHandler implements Response.Listener<String>,Response.ErrorListener {
	public static final String TAG = "z";
	public static QrCodeResponseHandler instance;
	public static SessionManager sessionStore;
	public ResponseListener callback;
	public Context context;
	public RequestQueue requestQueue;
	public String lastRequest = "blank";

	public QrCodeResponseHandler(Context context) {
		this.context = context;
		requestQueue = RequestHelper.getInstance(context).getRequestQueue();
	}
	
	/**
	 * Lazily builds the shared handler and the session store; the first context passed is the one
	 * kept.
	 */
	public static QrCodeResponseHandler getInstance(Context context) {
		if(instance == null) {
			instance = new QrCodeResponseHandler(context);
			sessionStore = new SessionManager(context);
		}
		return instance;
	}
	
	/**
	 * Unlike the login request, adds no version key to the parameters; it records the URL and
	 * parameter names in lastRequest for error reports.
	 */
	public void requestQrCode(ResponseListener callback,String postUrl,Map<String, String> postData) {
		this.callback = callback;
		Request<String> requestHandler = new ApiRequest(postUrl, postData, this, this);
		if(AppConfig.isTestMode)
			Log.e(TAG,postUrl+postData);
		lastRequest = postUrl+postData.keySet();
		// 300 s timeout, no retries
		requestHandler.setRetryPolicy(new DefaultRetryPolicy(300000, 0,1.0f));
		requestQueue.add(requestHandler);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Every network error produces this one message whatever its HTTP status; the details go
		// only to the log and to ErrorLogger.
		callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
		if(AppConfig.isTestMode)
			Log.e(TAG, "onErrorResponse  :: "+error.toString());
		ErrorLogger.getInstance().recordException(new Exception(lastRequest+" "+error.toString()));
	}

	@Override
	public void onResponse(String response) {
		try {
			// An empty body, "null" or "[]" is answered before parsing; any other body that is not
			// a JSON object goes to the catch block.
			if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
				JSONObject jsonobject = new JSONObject(response);
				String statuscode = jsonobject.getString("statuscode");
				String message = jsonobject.getString("status");
				// qrcodelink is optional, so a SUCCESS reply without it still reports "QR", with
				// an empty link.
				String qrcodelink = "";
				if(jsonobject.has("qrcodelink")) {
					qrcodelink = jsonobject.getString("qrcodelink");
				}
				if(statuscode.equals("SUCCESS")) {
					callback.onResult("QR", qrcodelink);
				} else if(statuscode.equals("FAILED"))
					callback.onResult(statuscode, message);
				else {
					// An unknown status code is passed through unchanged, with the fixed text
					// appended to the server's message.
					callback.onResult(statuscode, message+" Server not Responding!");
				}
			} else {
				callback.onResult("ELSE", "Server not Responding!");
				// Here and in the catch block, the record holds the raw response body rather than
				// an exception message.
				ErrorLogger.getInstance().recordException(new Exception(lastRequest+" "+response));
			}
		} catch (Exception e) {
			callback.onResult("ERROR", "Something wrong happening!!");
			if(AppConfig.isTestMode)
				Log.e(TAG, e.toString());
			ErrorLogger.getInstance().recordException(new Exception(lastRequest+" "+response));
		}
		if(AppConfig.isTestMode)
			Log.e(TAG, "Response  :: "+response);
	}

}
