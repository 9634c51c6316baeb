/*
 * Maps each item of a reply's data array to a RechargeRecord and stores the page in AppData before
 * reporting. getInstance creates one loader on its first call and returns that same loader on
 * every later call.
 */
package app.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppData;
import app.model.RechargeRecord;

/**
 * Loads a page of the downline's transactions into AppData.downTransactionList (and downList): "DOWN", or "ELSE" when the page is empty.
 */
public class DownlineTransactionsLoader extends ResponseLoader {
    private static DownlineTransactionsLoader instance;

    private DownlineTransactionsLoader(Context context) {
        super(context);
    }

    public static synchronized DownlineTransactionsLoader getInstance(Context context) {
        if (instance == null) instance = new DownlineTransactionsLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // When refused returns true, this handler stores and reports nothing further.
        if (refused(reply)) return;
        List<RechargeRecord> rows = new ArrayList<>();
        // getJSONArray throws JSONException when data is missing, unlike BannerLoader's optional
        // read.
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            // Each key is read with getString, so one missing key throws and the whole page is
            // dropped, keeping the previous lists.
            JSONObject item = data.getJSONObject(i);
            RechargeRecord row = new RechargeRecord();
            row.setName(item.getString("name"));
            row.setProvider(item.getString("providername"));
            row.setProviderType(item.getString("providertype"));
            row.setNumber(item.getString("mn"));
            row.setAmountCharged(item.getString("amountcharged"));
            row.setAmount(item.getString("amt"));
            row.setStatus(item.getString("status"));
            row.setOperatorTxnId(item.getString("opid"));
            row.setTxnId(item.getString("txid"));
            row.setRequestId(item.getString("reqid"));
            row.setTimestamp(item.getString("timestamp"));
            rows.add(row);
        }
        // Both fields point at the same list object, so a change made through one shows through
        // the other.
        AppData.downTransactionList = rows;
        AppData.downList = rows;
        // Example: three items report DOWN, and an empty array reports ELSE. Either way the
        // reply's status text goes with it.
        listener.onResult(rows.isEmpty() ? "ELSE" : "DOWN", reply.getString("status"));
    }
}
