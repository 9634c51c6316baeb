/*
 * Fetches a single role balance summary through the shared Volley queue, copies its fields into a
 * RoleSummary, and publishes it to AppData.roleDetail before calling the listener with "RPD". A
 * reply with no data gives "ELSE", and parse or network failures give "ERROR". Each sendRequest
 * overwrites the listener and lastRequest fields, so overlapping requests share them.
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

public class RoleDetailLoader implements Response.Listener<String>, Response.ErrorListener {
    public String lastRequest = "blank";
    public static final String TAG = "g0";
    public static RoleDetailLoader instance;
    public Context context;
    public RequestQueue queue;
    public RoleSummary balance;
    public ResponseListener listener;
    public static SessionManager store;

    public RoleDetailLoader(Context context) {
        this.context = context;
        queue = RequestHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the instance and its SessionManager only on the first call and keeps that first
     * context as passed.
     */
    public static RoleDetailLoader getInstance(Context context) {
        if (instance == null) {
            instance = new RoleDetailLoader(context);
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
            // The field is reset before parsing. After a parse failure it holds an empty
            // RoleSummary, while AppData.roleDetail keeps its previous value.
            balance = new RoleSummary();
            // Exact "null", "" or "[]" bodies skip parsing and report "ELSE" without touching
            // AppData.roleDetail.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // A single JSON object is expected. Every key below is required and matched by
                // exact case, so "Rolename" needs its capital R or the reply ends in "ERROR".
                JSONObject obj = new JSONObject(response);
                RoleSummary e = new RoleSummary();
                // All twelve values are kept as strings, balances included; Android's org.json
                // getString turns numeric JSON values into their text form.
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
                // The field and AppData hold the same object, so a later change made through
                // either is seen through both.
                balance = e;
                AppData.roleDetail = e;
                // The message is empty; the parsed summary is reachable through AppData.roleDetail
                // or the balance field.
                listener.onResult("RPD", "");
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
        // The URL plus the parameter names only; values are left out, so they never reach the
        // error log.
        lastRequest = url + mapParams.keySet();
        // One attempt, 300000 ms timeout, zero retries.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1));
        queue.add(apiRequest);
    }
}
