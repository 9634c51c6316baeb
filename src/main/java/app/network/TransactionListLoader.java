/*
 * Reads a page of transactions into ComplainStatus rows and always stores it in
 * AppData.historyList. Only a first page is also kept in dmrTransactions or mainTransactions,
 * chosen by the request URL. The listener gets "HISTORY", or "ELSE" with a fixed message when the
 * page is empty. A refused reply gives "ERROR" through refused() and changes no stored list.
 */
package app.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.data.AppData;
import app.model.ComplainStatus;

/**
 * Loads a page of recharge or money-transfer transactions: the first page into AppData.mainTransactions or dmrTransactions (by URL), every page into AppData.historyList. Reports "HISTORY", or "ELSE" when the page is empty.
 */
public class TransactionListLoader extends ResponseLoader {
    private static TransactionListLoader instance;

    private TransactionListLoader(Context context) {
        super(context);
    }

    public static synchronized TransactionListLoader getInstance(Context context) {
        if (instance == null) instance = new TransactionListLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        if (refused(reply)) return;
        List<ComplainStatus> rows = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            ComplainStatus row = new ComplainStatus();
            row.setTransactionId(item.getString("txid"));
            row.setStatus(item.getString("status"));
            row.setBalance(item.getString("balance"));
            row.setDeduction(item.getString("deduction"));
            row.setSummary(item.getString("summary"));
            row.setComplaintFlag(item.getString("complaint"));
            row.setComplaintCode(item.getString("complaintstatus"));
            row.setDateTime(item.getString("timestamp"));
            rows.add(row);
        }
        // historyList always holds the latest page, whichever URL or offset produced it.
        AppData.historyList = rows;
        // lastRequest ends with the parameter key set, so a request that included the offset key
        // is a later page. For example, url + "[token, from, to]" counts as a first page, but
        // adding keyOffset's key makes it a later page, which leaves the kept lists as they were.
        if (!lastRequest.contains(AppConfig.keyOffset)) {
            // The prefix test uses the URL that send() restored for this reply, so money-transfer
            // pages go to dmrTransactions and all others to mainTransactions.
            if (lastRequest.startsWith(AppConfig.transactionsDmrUrl)) AppData.dmrTransactions = rows;
            else AppData.mainTransactions = rows;
        }
        // An empty page gives "ELSE" and "No transactions found". Any row at all gives "HISTORY"
        // with the server's message.
        listener.onResult(rows.isEmpty() ? "ELSE" : "HISTORY", rows.isEmpty() ? "No transactions found" : reply.getString("status"));
    }
}
