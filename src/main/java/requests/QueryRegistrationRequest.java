/*
 * When the reply includes beneficiaries, it replaces RblData's beneficiary and transfer lists,
 * parsed with Gson, then passes statuscode and message to the listener like VerifyOtpClient.
 */
package requests;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import dmr.RblData;
import model.Beneficiary;
import model.TransactionItem;
import network.VerifyOtpClient;

/**
 * Asks whether a sender is registered for RBL transfers ("QR0", with their beneficiaries and
 * transfers into RblData) or not yet ("QR1").
 */
public class QueryRegistrationRequest extends VerifyOtpClient {
    private static QueryRegistrationRequest instance;

    private QueryRegistrationRequest(Context context) {
        super(context);
    }

    public static synchronized QueryRegistrationRequest getInstance(Context context) {
        if (instance == null) instance = new QueryRegistrationRequest(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // Without a beneficiaries key both RblData lists keep their previous contents; with it,
        // history must be present too, since getJSONArray throws on a missing key.
        if (reply.has("beneficiaries")) {
            // New ArrayLists wrap the fixed-size Arrays.asList views so the lists can be changed
            // later.
            RblData.beneficiaryList = new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("beneficiaries").toString(), Beneficiary[].class)));
            RblData.senderList = new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("history").toString(), TransactionItem[].class)));
        }
        super.handle(reply);
    }
}
