package app.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import app.data.AppData;
import app.model.BillRecord;

/**
 * Fetches a bill into AppData.billRecords and reports "BILL" with "true" when the biller found
 * it, or "false" when the record carries the biller's reason instead.
 */
public class BillLoader extends ResponseLoader {
    private static BillLoader instance;

    private BillLoader(Context context) {
        super(context);
    }

    public static synchronized BillLoader getInstance(Context context) {
        if (instance == null) instance = new BillLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        List<BillRecord> bills = new ArrayList<>();
        // Gson reads the whole reply, so the list always holds exactly one record, even when the
        // biller refused.
        bills.add(new Gson().fromJson(reply.toString(), BillRecord.class));
        AppData.billRecords = bills;
        // The second argument is the string "true" or "false", not the server message.
        listener.onResult("BILL", String.valueOf(reply.getString("statuscode").equals("SUCCESS")));
    }
}
