/*
 * Fetches an account statement, parses the reply into StatementEntry objects and publishes the
 * list through AppData.statements before telling the caller's listener. requestStatement stores
 * the listener in the one shared instance and queues the request. onResponse then fills the list,
 * or onErrorResponse maps the HTTP failure to an AppConfig message. When the list is ready, the
 * listener receives "PAYMENT" with "Load" and reads the entries from AppData, not from the
 * callback.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.config.AppConfig;
import app.model.StatementEntry;
import app.session.SessionManager;
import app.listener.ResponseListener;
import app.data.AppData;
import logging.ErrorLogger;
import app.requestmanager.ApiRequest;
import app.requestmanager.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatementResponseHandler implements Response.Listener<String>,Response.ErrorListener {
	public static final String TAG = "y";
	public ResponseListener callback;
	public static StatementResponseHandler instance;
	public static SessionManager sessionStore;
	public Context context;
	public RequestQueue requestQueue;
	/**
	 * Rebuilt on each reply; after an empty or fully parsed reply, AppData.statements refers to
	 * this same list.
	 */
	public List<StatementEntry> statements;
	public String lastRequest = "blank";

	public StatementResponseHandler(Context context) {
		this.context = context;
		requestQueue = RequestHelper.getInstance(context).getRequestQueue();
	}
	
	public static StatementResponseHandler getInstance(Context context) {
		if(instance == null) {
			instance = new StatementResponseHandler(context);
			sessionStore = new SessionManager(context);
		}
		return instance;
	}
	
	public void requestStatement(ResponseListener callback,String postUrl,Map<String, String> postData) {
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
		try {
			NetworkResponse response = error.networkResponse;
			if (response != null && response.data != null) {
				switch (response.statusCode) {
				case 404:
					callback.onResult("ERROR", AppConfig.resourceNotFoundMessage);
					break;
				case 500:
					callback.onResult("ERROR", AppConfig.genericErrorMessage);
					break;
				case 503:
					callback.onResult("ERROR", AppConfig.maintenanceMessage);
					break;
				case 504:
					callback.onResult("ERROR", AppConfig.badGatewayMessage);
					break;
				default:
					callback.onResult("ERROR", AppConfig.internalServerErrorMessage);
					break;
				}
				if(AppConfig.isTestMode)
					Log.e(TAG, "onErrorResponse  :: "+error.getMessage());
			} else {
				callback.onResult("ERROR", AppConfig.internalServerErrorMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult("ERROR", AppConfig.internalServerErrorMessage);
		}
		ErrorLogger.getInstance().recordException(new Exception(lastRequest+" "+error.toString()));
	}

	@Override
	public void onResponse(String response) {
		try {
			statements = new ArrayList<>();
			// Checked before parsing, so an empty body, "null" or "[]" publishes an empty list and
			// reports "ELSE" instead of failing.
			if(response.equals("null") || response.equals("") || response.equals("[]")) {
				AppData.statements = statements;
				callback.onResult("ELSE", "Account fills not found!");
			} else {
				// Expects a top-level array of objects, each with all six keys; a single missing
				// key throws, and the whole reply is rejected.
				JSONArray jsonarray = new JSONArray(response);
				for(int i=0;i<jsonarray.length();i++){
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					StatementEntry tempStatement = new StatementEntry();
					tempStatement.setId(jsonobject.getString("id"));
					tempStatement.setCredit(jsonobject.getString("credit"));
					tempStatement.setDebit(jsonobject.getString("debit"));
					tempStatement.setBalance(jsonobject.getString("balance"));
					tempStatement.setSummary(jsonobject.getString("summary"));
					tempStatement.setTimestamp(jsonobject.getString("timestamp"));
					statements.add(tempStatement);
				}
				// Published only after every entry has parsed, so a failure partway through leaves
				// AppData.statements as it was.
				AppData.statements = statements;
				callback.onResult("PAYMENT", "Load");
			}
		} catch (Exception e) {
			// The record holds the raw response body here, not the exception text.
			callback.onResult("ERROR", "Something wrong happening!!");
			ErrorLogger.getInstance().recordException(new Exception(lastRequest+" "+response));
			if(AppConfig.isTestMode)
				Log.e(TAG, e.toString());
		}
		if(AppConfig.isTestMode)
			Log.e(TAG, "Response  :: "+response);
	}

}
