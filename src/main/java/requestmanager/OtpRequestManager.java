/*
 * Adds one side effect to VerifyOtpClient's pass-through: before the server's statuscode and
 * message go to the listener, a reply with verified "1" marks the iPay sender verified in the
 * session.
 */
package requestmanager;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionManager;
import network.VerifyOtpClient;

/**
 * Checks the OTP of a new iPay sender ("TXN0") and marks the sender verified when it matched.
 */
public class OtpRequestManager extends VerifyOtpClient {
    private static OtpRequestManager instance;
    private Context context;

    private OtpRequestManager(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    public static synchronized OtpRequestManager getInstance(Context context) {
        if (instance == null) instance = new OtpRequestManager(context);
        instance.context = context.getApplicationContext();
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // optString does not throw when verified is absent, so such replies just skip the flag.
        if (reply.optString("verified").equals("1")) new SessionManager(context).setIpayVerified("1");
        super.handle(reply);
    }
}
