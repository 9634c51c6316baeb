/*
 * Parses the data array of downline users (username, name, mobile, balance, role) into
 * DownlineUser objects, replaces AppData.users, and reports "USER" with the server status, or
 * "NOUSER" with a fixed message when the array is empty.
 */
package network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppData;
import app.model.DownlineUser;

/**
 * Loads the downline users of one role (or those matching a search) into AppData.users: "USER", or "NOUSER" when none match.
 */
public class UserLoader extends app.network.ResponseLoader {
    private static UserLoader instance;

    private UserLoader(Context context) {
        super(context);
    }

    public static synchronized UserLoader getInstance(Context context) {
        if (instance == null) instance = new UserLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // If refused() returns true, AppData.users keeps its previous list.
        if (refused(reply)) return;
        List<DownlineUser> users = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            DownlineUser user = new DownlineUser();
            user.setUsername(item.getString("username"));
            user.setName(item.getString("name"));
            user.setMobile(item.getString("mobile"));
            user.setBalance(item.getString("balance"));
            user.setRole(item.getString("role"));
            users.add(user);
        }
        AppData.users = users;
        // An empty data array still replaces AppData.users with an empty list, so the "NOUSER"
        // result comes with no users from an earlier load.
        listener.onResult(users.isEmpty() ? "NOUSER" : "USER", users.isEmpty() ? "No users found" : reply.getString("status"));
    }
}
