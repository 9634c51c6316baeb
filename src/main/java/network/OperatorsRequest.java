/*
 * Parses the operator catalogue reply: each data entry becomes a DropdownField describing an
 * operator and the up to two extra input slots its payment screen shows, and each choices entry
 * becomes a selectable value for slot one or slot two, tied to an operator code. All three lists
 * are built locally and written to AppData only after the whole reply has parsed, then the
 * listener hears "OP". A statuscode other than SUCCESS is passed straight on as the result code.
 */
package network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppData;
import app.model.DropdownField;
import app.model.SlotTwoChoice;
import app.model.SlotOneChoice;
import app.network.ResponseLoader;

/**
 * Loads the operators, each with the form its payment screen shows, into AppData.dropdownItems,
 * and the choices of the forms' first and second slot, then reports "OP".
 */
public class OperatorsRequest extends ResponseLoader {
    private static OperatorsRequest instance;

    private OperatorsRequest(Context context) {
        super(context);
    }

    public static synchronized OperatorsRequest getInstance(Context context) {
        if (instance == null) instance = new OperatorsRequest(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // Any other statuscode goes to the listener unchanged, e.g. "FAILED" with the server's
        // message, and the stored lists stay as they were.
        if (!reply.getString("statuscode").equals("SUCCESS")) {
            listener.onResult(reply.getString("statuscode"), reply.getString("status"));
            return;
        }
        List<DropdownField> operators = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            DropdownField operator = new DropdownField();
            operator.setId(item.getString("id"));
            operator.setName(item.getString("name"));
            operator.setCode(item.getString("code"));
            operator.setLabel(item.getString("label"));
            operator.setActiveFlag(item.getString("activeflag"));
            operator.setCategory(item.getString("category"));
            // A missing accountlabel falls back to the operator's label, so the account field gets
            // a caption either way.
            operator.setAccountLabel(item.optString("accountlabel", item.getString("label")));
            // The six slot fields come as a group: when oneenabled is present all of them must be,
            // else getString throws; without it the slot setters are never called.
            if (item.has("oneenabled")) {
                operator.setOneEnabled(item.getString("oneenabled"));
                operator.setOneType(item.getString("onetype"));
                operator.setOneLabel(item.getString("onelabel"));
                operator.setTwoEnabled(item.getString("twoenabled"));
                operator.setTwoType(item.getString("twotype"));
                operator.setTwoLabel(item.getString("twolabel"));
            }
            operators.add(operator);
        }
        List<SlotOneChoice> slotOne = new ArrayList<>();
        List<SlotTwoChoice> slotTwo = new ArrayList<>();
        // choices may be absent; optJSONArray then returns null and the loop condition skips it,
        // leaving both slot lists empty.
        JSONArray choices = reply.optJSONArray("choices");
        for (int i = 0; choices != null && i < choices.length(); i++) {
            JSONObject item = choices.getJSONObject(i);
            // Any slot value other than "1", such as "2", is treated as slot two.
            if (item.getString("slot").equals("1")) {
                SlotOneChoice choice = new SlotOneChoice();
                choice.setName(item.getString("name"));
                choice.setValue(item.getString("value"));
                choice.setOperatorCode(item.getString("opcode"));
                slotOne.add(choice);
            } else {
                SlotTwoChoice choice = new SlotTwoChoice();
                choice.setName(item.getString("name"));
                choice.setValue(item.getString("value"));
                choice.setOperatorCode(item.getString("opcode"));
                slotTwo.add(choice);
            }
        }
        AppData.dropdownItems = operators;
        AppData.slotOneChoices = slotOne;
        AppData.slotTwoChoices = slotTwo;
        listener.onResult("OP", reply.getString("status"));
    }
}
