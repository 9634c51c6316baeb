/*
 * Turns a reply's data array into Banner objects that carry only their image address, then puts
 * the finished list into AppData.banners before telling the listener. getInstance creates one
 * loader on its first call and returns that same loader on every later call.
 */
package app.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppData;
import app.model.Banner;

/**
 * Loads the home screen's banner pictures into AppData.banners and reports "899".
 */
public class BannerLoader extends ResponseLoader {
    private static BannerLoader instance;

    private BannerLoader(Context context) {
        super(context);
    }

    public static synchronized BannerLoader getInstance(Context context) {
        if (instance == null) instance = new BannerLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        List<Banner> banners = new ArrayList<>();
        // optJSONArray gives null when data is missing or not an array. The loop then runs zero
        // times, and the banner list becomes empty.
        JSONArray data = reply.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            Banner banner = new Banner();
            // getString throws JSONException when an item has no imageurl, and AppData.banners
            // then keeps its previous list.
            banner.setImageUrl(data.getJSONObject(i).getString("imageurl"));
            banners.add(banner);
        }
        // The list is filled completely before it is assigned here, so readers never see half of
        // it.
        AppData.banners = banners;
        listener.onResult("899", reply.getString("status"));
    }
}
