/*
 * Reads the data array of id and name pairs into KeyValuePair objects, replaces AppData.packages
 * with them and reports "PK" with the server status; the base class's refused() can stop
 * processing first, leaving the old list in place.
 */
package network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppData;
import app.model.KeyValuePair;

/**
 * Loads the packages a new user can be given into AppData.packages and reports "PK".
 */
public class PackageLoader extends app.network.ResponseLoader {
    private static PackageLoader instance;

    private PackageLoader(Context context) {
        super(context);
    }

    public static synchronized PackageLoader getInstance(Context context) {
        if (instance == null) instance = new PackageLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        if (refused(reply)) return;
        List<KeyValuePair> packages = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            KeyValuePair item = new KeyValuePair();
            // Each entry needs both id and name as strings; one missing key throws JSONException
            // and AppData.packages is not replaced.
            item.setId(data.getJSONObject(i).getString("id"));
            item.setName(data.getJSONObject(i).getString("name"));
            packages.add(item);
        }
        AppData.packages = packages;
        listener.onResult("PK", reply.getString("status"));
    }
}
