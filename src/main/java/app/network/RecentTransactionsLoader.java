/*
 * Maps each entry of the reply's data array to a RecentTransaction, taking status, amount, number,
 * id, provider and time. It stores the list in AppData.recentTransactions and reports "LAST" with
 * the server's status. A reply whose statuscode is not SUCCESS becomes "ERROR" through refused()
 * and leaves the stored list untouched.
 */
package app.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppData;
import app.model.RecentTransaction;

/**
 * Loads the user's last ten transactions into AppData.recentTransactions and reports "LAST".
 */
public class RecentTransactionsLoader extends ResponseLoader {
    private static RecentTransactionsLoader instance;

    private RecentTransactionsLoader(Context context) {
        super(context);
    }

    public static synchronized RecentTransactionsLoader getInstance(Context context) {
        if (instance == null) instance = new RecentTransactionsLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // After a refusal the listener already has "ERROR", so the method stops before any list is
        // built.
        if (refused(reply)) return;
        List<RecentTransaction> rows = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            // Each of the six getString calls throws if its key is absent. onResponse turns that
            // into "ERROR", so one incomplete entry drops the whole list.
            JSONObject item = data.getJSONObject(i);
            RecentTransaction row = new RecentTransaction();
            row.setStatus(item.getString("status"));
            row.setAmount(item.getString("amt"));
            row.setNumber(item.getString("mn"));
            row.setTxnId(item.getString("txid"));
            row.setProvider(item.getString("providername"));
            row.setTime(item.getString("timestamp"));
            rows.add(row);
        }
        // The list is stored even when empty, and "LAST" is still reported, unlike the loaders
        // that answer "ELSE" for an empty list.
        AppData.recentTransactions = rows;
        listener.onResult("LAST", reply.getString("status"));
    }
}
