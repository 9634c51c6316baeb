package com.bhimapp.upisdk;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bhimapp.upisdk.model.OrderUpiRequest;
import com.bhimapp.upisdk.model.OrderUpiResponse;
import com.bhimapp.upisdk.model.TransactionRes;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config.AppConfig;
import app.requestmanager.RequestHelper;

/**
 * Stand-in for the UPI payment SDK (not served): it creates the order with the server, then
 * reports the payment as not paid, since no UPI app can pay here. Only a test's own call to
 * setPaid marks the next payment paid.
 */
public class UpiPayment {
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void startPayment(Activity activity, UpiPaymentListener callback, OrderUpiRequest request, FragmentManager manager) {
        Map<String, String> params = new HashMap<>();
        params.put("format", request.format);
        params.put("amt", request.amt);
        params.put("apiToken", request.apiToken);
        params.put("type", request.type);
        StringRequest order = new StringRequest(Request.Method.POST, AppConfig.generateUpiOrderUrl, reply -> {
            try {
                JSONObject json = new JSONObject(reply);
                if (!json.getString("statuscode").equals("SUCCESS")) {
                    callback.onOrderFailed(json.getString("status"));
                    return;
                }
                OrderUpiResponse response = new OrderUpiResponse();
                response.orderId = json.getString("orderid");
                callback.onOrderCreated(response);
                boolean done = paid;
                paid = false;
                if (!done) {
                    callback.onTransactionCompleted(new TransactionRes("FAILED", "Payment not completed for order " + response.orderId));
                    return;
                }
                params.put("orderid", response.orderId);
                StringRequest confirm = new StringRequest(Request.Method.POST, AppConfig.generateUpiOrderUrl.replace("generatororderupinative_v3", "upiorderpaid"),
                        paidReply -> {
                            try {
                                JSONObject result = new JSONObject(paidReply);
                                callback.onTransactionCompleted(new TransactionRes(result.getString("statuscode"), result.getString("status")));
                            } catch (Exception e) {
                                callback.onOrderFailed(e.toString());
                            }
                        }, error -> callback.onOrderFailed(String.valueOf(error))) {
                    @Override
                    protected Map<String, String> getParams() {
                        return params;
                    }
                };
                RequestHelper.getInstance(activity).getRequestQueue().add(confirm);
            } catch (Exception e) {
                callback.onOrderFailed(e.toString());
            }
        }, error -> callback.onOrderFailed(String.valueOf(error))) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        RequestHelper.getInstance(activity).getRequestQueue().add(order);
    }
}
