/*
 * Stores the sessionid from a login reply as the RBL session, then forwards statuscode and message
 * to the listener like VerifyOtpClient; getInstance refreshes the application context on each
 * call.
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionManager;
import network.VerifyOtpClient;

/**
 * Opens an RBL money-transfer session and keeps its id for the calls that follow.
 */
public class RblLoginRequest extends VerifyOtpClient {
    private static RblLoginRequest instance;
    private Context context;

    private RblLoginRequest(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    public static synchronized RblLoginRequest getInstance(Context context) {
        if (instance == null) instance = new RblLoginRequest(context);
        instance.context = context.getApplicationContext();
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // A reply without sessionid leaves any session id stored earlier in place.
        if (reply.has("sessionid")) new SessionManager(context).setRblSession(reply.getString("sessionid"));
        super.handle(reply);
    }
}
