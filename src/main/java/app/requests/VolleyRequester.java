package app.requests;

import android.content.Context;

import org.json.JSONObject;

import app.network.ResponseLoader;

/**
 * Posts a request and hands the whole reply on as "100", for a caller that reads several of
 * its values; a refusal is "101" with the server's message.
 */
public class VolleyRequester extends ResponseLoader {
    private static VolleyRequester instance;

    private VolleyRequester(Context context) {
        super(context);
    }

    /**
     * Later calls get the first instance, whatever context they pass.
     */
    public static synchronized VolleyRequester getInstance(Context context) {
        if (instance == null) instance = new VolleyRequester(context);
        return instance;
    }

    public void request(app.listener.ResponseListener listener, String url, java.util.Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    @Override
    protected void handle(JSONObject reply) throws org.json.JSONException {
        // A reply with no statuscode, or with any value other than FAILED, counts as success and
        // is passed on whole as JSON text. Only FAILED gives "101", and then only the status
        // message is passed.
        if (reply.has("statuscode") && reply.getString("statuscode").equals("FAILED")) listener.onResult("101", reply.getString("status"));
        else listener.onResult("100", reply.toString());
    }
}
