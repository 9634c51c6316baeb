/*
 * Handles the settings reply: on a SUCCESS statuscode it writes contact details, GST switches,
 * service names, plan lookup data and keys into SessionManager, then tells the listener, if one is
 * set, "SUCCESS" or "ERROR" with the server's message. Failures reach the base class only when a
 * listener exists, so a call made without one ends silently.
 */
package network;

import android.content.Context;


import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseLoader;
import app.session.SessionManager;

/**
 * Loads the company settings (contact details, GST rules, service names, plan URLs and the
 * app's keys) into the session and reports "SUCCESS" (or "ERROR") when a listener is given.
 */
public class SettingsRequest extends ResponseLoader {
    private static SettingsRequest instance;
    private Context context;

    private SettingsRequest(Context context) {
        super(context);
    }

    public static synchronized SettingsRequest getInstance(Context context) {
        if (instance == null) instance = new SettingsRequest(context);
        // The application context is stored on every call rather than the caller's context, so the
        // shared instance holds no activity that may have closed.
        instance.context = context.getApplicationContext();
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        if (reply.getString("statuscode").equals("SUCCESS")) {
            // All setUserSettings arguments are read before it runs, so a missing key there saves
            // nothing; a missing key among the later calls leaves the settings saved before it in
            // place.
            SessionManager session = new SessionManager(context);
            session.setUserSettings(reply.getString("website"), reply.getString("contact"), reply.getString("email"),
                    reply.getString("address"), reply.getString("hrs"), reply.getString("back"), reply.getString("backpath"),
                    reply.getString("checkgst"), reply.getString("forcegst"), reply.getString("gstreadonly"),
                    reply.getString("allowgstskip"), reply.getString("isusername"), reply.getString("spname"),
                    reply.getString("ekoname"), reply.getString("clarename"), reply.getString("ipaydmrname"),
                    reply.getString("supportcall"), reply.getString("whatsapp"));
            session.setMplanJson(reply.getJSONObject("mplan").toString());
            session.setMplanOp(reply.getString("mplanop"));
            session.setMplanCircle(reply.getString("mplancircle"));
            session.setMplanDthOp(reply.getString("mplandthop"));
            session.setKey(reply.getString("key"));
            session.setAuthKey(reply.getString("auth"));
            session.setTalk(reply.getString("talk"));
        }
        if (listener != null) listener.onResult(reply.getString("statuscode").equals("SUCCESS") ? "SUCCESS" : "ERROR", reply.getString("status"));
    }

    @Override
    protected void fail(String message) {
        if (listener != null) super.fail(message);
    }
}
