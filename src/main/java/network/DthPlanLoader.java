/*
 * Turns a plan-list reply into DthPlan objects, stores them in AppData.dthPlans and tells the
 * listener "PLAN" with the server's status text. One instance serves the whole process, and the
 * base class's refused() decides first whether the reply is processed at all.
 */
package network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppData;
import app.model.DthPlan;
import app.network.ResponseLoader;

/**
 * Loads an operator's new-connection plans into AppData.dthPlans and reports "PLAN"; a refusal
 * is reported as "ERROR" with the server's message.
 */
public class DthPlanLoader extends ResponseLoader {
    private static DthPlanLoader instance;

    private DthPlanLoader(Context context) {
        super(context);
    }

    public static synchronized DthPlanLoader getInstance(Context context) {
        if (instance == null) instance = new DthPlanLoader(context);
        return instance;
    }

    @Override
    protected void handle(JSONObject reply) throws JSONException {
        // When refused() returns true nothing below runs, so AppData.dthPlans keeps its previous
        // list.
        if (refused(reply)) return;
        JSONArray array = reply.getJSONArray("plans");
        List<DthPlan> plans = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            DthPlan plan = new DthPlan();
            plan.setPlanName(item.getString("planname"));
            plan.setBoxName(item.getString("boxname"));
            plan.setPackDesc(item.getString("packdesc"));
            plan.setAmount(item.getString("amount"));
            plan.setPlanCode(item.getString("plancode"));
            plans.add(plan);
        }
        // The list is swapped in only after every item parsed; a missing field throws
        // JSONException before this assignment.
        AppData.dthPlans = plans;
        listener.onResult("PLAN", reply.getString("status"));
    }
}
