/*
 * Fetches provider commission settings through the shared Volley queue and builds a tree of
 * ProviderGroup objects, each holding ProviderCommission records that may carry CommissionSlab
 * lists. A caller gets the instance from getInstance and calls sendRequest. The reply then ends in
 * onResult with "COMM" after the tree is stored in AppData.providerGroups, or with "ERROR" and a
 * message. The listener, lastRequest and the three lists are instance fields shared by all
 * requests, so a reply goes to the listener passed to the most recent sendRequest.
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
import app.model.CommissionSlab;
import app.model.ProviderGroup;
import app.model.ProviderCommission;
import app.requestmanager.ApiRequest;
import app.requestmanager.RequestHelper;
import app.session.SessionManager;
import logging.ErrorLogger;

public class CommissionLoader implements Response.Listener<String>, Response.ErrorListener {
    public String lastRequest = "blank";
    public static final String TAG = "h";
    public static CommissionLoader instance;
    public Context context;
    public RequestQueue queue;
    public List<ProviderGroup> providerGroups;
    public List<ProviderCommission> providerItems;
    public List<CommissionSlab> slabs;
    public ResponseListener listener;
    public static SessionManager store;

    public CommissionLoader(Context context) {
        this.context = context;
        queue = RequestHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the instance and its SessionManager only on the first call and keeps that first
     * context as passed; contexts given to later calls are ignored.
     */
    public static CommissionLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CommissionLoader(context);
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
            providerGroups = new ArrayList<>();
            providerItems = new ArrayList<>();
            slabs = new ArrayList<>();
            // Only the exact bodies "null", "" and "[]" count as empty. A padded "[ ]" parses to
            // zero groups and still reports "COMM".
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The response is a bare array; wrap it so it can be read as an object
                JSONObject obj = new JSONObject("{\"listview\":" + response + "}");
                JSONArray array = obj.getJSONArray("listview");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject groupObject = array.getJSONObject(i);
                    ProviderGroup group = new ProviderGroup();
                    group.setProviderType(groupObject.getString("providertype"));
                    group.setIcon(groupObject.getString("icon"));
                    group.setProvidersCount(groupObject.getInt("providerscount"));
                    // A new list is made for each group, so each group gets only its own records.
                    // After the loop the field points at the last group's list.
                    providerItems = new ArrayList<>();

                    JSONArray recordsArray = groupObject.getJSONArray("data");
                    for (int k = 0; k < recordsArray.length(); k++) {
                        JSONObject recordObject = recordsArray.getJSONObject(k);
                        ProviderCommission record = new ProviderCommission();
                        record.setProviderName(recordObject.getString("providername"));
                        record.setProviderCode(recordObject.getInt("providercode"));
                        record.setPercent(recordObject.getBoolean("ispercent"));
                        record.setCommission(recordObject.getString("commission"));
                        record.setSlab(recordObject.getBoolean("isslab"));
                        record.setSlabCount(recordObject.getInt("slabcount"));
                        // A new list is made for each record. Because setSlabs runs inside the
                        // slab loop, a record with isslab false or an empty "slab" array never has
                        // setSlabs called.
                        slabs = new ArrayList<>();
                        if (recordObject.getBoolean("isslab")) {
                            JSONArray slabArray = recordObject.getJSONArray("slab");
                            for (int j = 0; j < slabArray.length(); j++) {
                                JSONObject slabObject = slabArray.getJSONObject(j);
                                CommissionSlab slab = new CommissionSlab();
                                slab.setMin(slabObject.getInt("min"));
                                slab.setMax(slabObject.getInt("max"));
                                slab.setPercent(slabObject.getBoolean("ispercent"));
                                slab.setCommission(slabObject.getString("commission"));
                                slabs.add(slab);
                                record.setSlabs(slabs);
                            }
                        }
                        providerItems.add(record);
                        // This is called after every add with the same list object, so the group
                        // ends up holding its full list. A group with an empty "data" array never
                        // gets setItems.
                        group.setItems(providerItems);
                    }
                    providerGroups.add(group);
                }
                AppData.providerGroups = providerGroups;
                // The message is the text "null", not a null reference.
                listener.onResult("COMM", "null");
            } else {
                listener.onResult("ERROR", "Server not Responding!");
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
        // This is cleared on every send. onResponse here fills only providerGroups, so this loader
        // never sets this value again.
        AppData.providerItems = null;
        this.listener = listener;
        Request<String> apiRequest = new ApiRequest(url, mapParams, this, this);
        if (AppConfig.isTestMode) {
            Log.e(TAG, url + mapParams);
        }
        // Only parameter names are kept: params {user=5} give the url followed by "[user]", so
        // parameter values never reach the error log.
        lastRequest = url + mapParams.keySet();
        // One attempt with a 300000 ms (five minute) timeout, zero retries and a backoff
        // multiplier of 1.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1));
        queue.add(apiRequest);
    }
}
