package network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseLoader;

/**
 * Checks a one-time password and passes the server's own result ("S" accepted, "F" refused, or
 * FAILED) on with its message.
 */
public class VerifyOtpClient extends ResponseLoader {
    private static VerifyOtpClient instance;

    private VerifyOtpClient(Context context) {
        super(context);
    }

    public static synchronized VerifyOtpClient getInstance(Context context) {
        if (instance == null) instance = new VerifyOtpClient(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        listener.onResult(reply.getString("statuscode"), reply.getString("status"));
    }
}
