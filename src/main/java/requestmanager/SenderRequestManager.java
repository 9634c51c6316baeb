/*
 * Extends VerifyOtpClient's pass-through so that a reply carrying remitterid has it saved as the
 * iPay id in the session before the listener receives the statuscode and message; getInstance
 * refreshes the application context on each call.
 */
package requestmanager;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionManager;
import network.VerifyOtpClient;

/**
 * Adds an iPay sender ("TXN": an OTP was sent) and keeps the remitter id the OTP check needs.
 */
public class SenderRequestManager extends VerifyOtpClient {
    private static SenderRequestManager instance;
    private Context context;

    private SenderRequestManager(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    public static synchronized SenderRequestManager getInstance(Context context) {
        if (instance == null) instance = new SenderRequestManager(context);
        instance.context = context.getApplicationContext();
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // Replies without remitterid leave any id saved earlier untouched.
        if (reply.has("remitterid")) new SessionManager(context).setIpayId(reply.getString("remitterid"));
        super.handle(reply);
    }
}
