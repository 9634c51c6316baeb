/*
 * Reads id and name pairs from a reply into one list, then stores it as the banks or the payment
 * modes. The choice depends on the URL the request went to. Each listener receives "BANKS" or
 * "MODES" to match.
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
import app.model.LabelPair;

/**
 * Loads the payment modes or the company bank accounts (by URL) into AppData.paymentModes or AppData.banks and reports "MODES" or "BANKS".
 */
public class OptionsLoader extends ResponseLoader {
    private static OptionsLoader instance;

    private OptionsLoader(Context context) {
        super(context);
    }

    public static synchronized OptionsLoader getInstance(Context context) {
        if (instance == null) instance = new OptionsLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        if (refused(reply)) return;
        List<LabelPair> options = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            LabelPair option = new LabelPair();
            option.setId(data.getJSONObject(i).getString("id"));
            option.setName(data.getJSONObject(i).getString("name"));
            options.add(option);
        }
        // lastRequest is the URL followed by the parameter key set, for example banksUrl +
        // "[token, format]". send() restores it for this reply before handle runs, so it still
        // names this request even if another one went out in the meantime.
        boolean banks = lastRequest.startsWith(AppConfig.banksUrl);
        if (banks) AppData.banks = options;
        else AppData.paymentModes = options;
        listener.onResult(banks ? "BANKS" : "MODES", reply.getString("status"));
    }
}
