/*
 * Reads a customer's transfer list from a reply into AppData.transactions and tells the listener
 * "HISTORY" with the server's status message. A refused reply stops at refused(), which reports
 * "ERROR", so the stored list is left as it was.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppData;
import app.eko.TransactionItem;

/**
 * Loads an Eko customer's transfers into AppData.transactions and reports "HISTORY".
 */
public class EkoHistoryLoader extends ResponseLoader {
    private static EkoHistoryLoader instance;

    private EkoHistoryLoader(Context context) {
        super(context);
    }

    public static synchronized EkoHistoryLoader getInstance(Context context) {
        if (instance == null) instance = new EkoHistoryLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        if (refused(reply)) return;
        // Gson builds an array, and Arrays.asList gives a fixed-size list, so it is copied into an
        // ArrayList that can be changed later.
        AppData.transactions = new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("data").toString(), TransactionItem[].class)));
        listener.onResult("HISTORY", reply.getString("status"));
    }
}
