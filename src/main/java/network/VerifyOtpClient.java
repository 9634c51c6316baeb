package network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseLoader;

/**
 * Sends a request and passes the server's own result code on with its message: a one-time
 * password check ("S" accepted, "F" refused) or a money-transfer step (its status code).
 */
public class VerifyOtpClient extends ResponseLoader {
    private static VerifyOtpClient instance;

    /**
     * Protected so subclasses can extend it. Each subclass keeps its own static instance.
     */
    protected VerifyOtpClient(Context context) {
        super(context);
    }

    public static synchronized VerifyOtpClient getInstance(Context context) {
        if (instance == null) instance = new VerifyOtpClient(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // Nothing is checked here. Both keys must be present, or JSONException is thrown before
        // the listener hears anything.
        listener.onResult(reply.getString("statuscode"), reply.getString("status"));
    }
}
