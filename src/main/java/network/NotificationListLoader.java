/*
 * Parses the reply's data array with Gson into NotificationItem objects, stores them in
 * AppData.notifications and reports "ND" with the server's status text; one instance serves the
 * whole process.
 */
package network;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppData;
import app.network.ResponseLoader;
import model.NotificationItem;

/**
 * Loads the user's notifications into AppData.notifications and reports "ND".
 */
public class NotificationListLoader extends ResponseLoader {
    private static NotificationListLoader instance;

    private NotificationListLoader(Context context) {
        super(context);
    }

    public static synchronized NotificationListLoader getInstance(Context context) {
        if (instance == null) instance = new NotificationListLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        if (refused(reply)) return;
        // The Gson array is copied into a new ArrayList because Arrays.asList gives a fixed-size
        // view that would reject later adds or removes.
        AppData.notifications = new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("data").toString(), NotificationItem[].class)));
        listener.onResult("ND", reply.getString("status"));
    }
}
