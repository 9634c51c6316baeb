/*
 * Builds today's report from two requests in a row, both sent with the same token and format:
 * first the main-wallet summary, then the DMR wallet detail. Only after the second reply are both
 * read from AppData and shown as twelve lines, six per wallet.
 */
package com.normenia.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.data.AppData;
import app.model.RoleSummary;
import app.network.RoleDetailLoader;
import app.network.RoleSummaryLoader;

/**
 * Today's report: how the main wallet's balance, then the money-transfer wallet's, moved since
 * the day opened.
 */
public class ReportActivity extends SimpleListActivity {
    /**
     * Kept from the first load so that the second request carries the same parameters.
     */
    private Map<String, String> params;

    @Override
    protected String title() {
        return getString(com.normenia.R.string.todays_report);
    }

    @Override
    protected void load(Map<String, String> params) {
        this.params = params;
        RoleSummaryLoader.getInstance(this).sendRequest(this, AppConfig.todaysReportUrl, params);
    }

    private static void add(List<String> rows, String wallet, RoleSummary day) {
        rows.add(wallet + " wallet of " + day.user + " (" + day.roleName + ")");
        rows.add("Opening balance: " + day.openingBalance);
        rows.add("Balance added: " + day.addBalance + "   Transferred: " + day.balTransfer);
        rows.add("Refunds: " + day.addOldRefund + "   Commission: " + day.commission + "   Surcharge: " + day.surcharge);
        rows.add("Recharges: " + day.totalRecharge);
        rows.add("Closing balance: " + day.closingBalance + "   Expected: " + day.expectedClosing + "   Difference: " + day.diff);
    }

    @Override
    public void onResult(String status, String message) {
        if (status.equals("RPM")) {
            // RPM never reaches the base class, so the progress dialog stays up until the detail
            // reply.
            RoleDetailLoader.getInstance(this).sendRequest(this, AppConfig.todaysReportDmrUrl, params);
        } else {
            super.onResult(status, message);
        }
    }

    @Override
    protected List<String> rows(String status) {
        // Any other status returns null, which leaves the base class to show the empty notice or
        // an oops dialog.
        if (!status.equals("RPD")) return null;
        List<String> rows = new ArrayList<>();
        add(rows, "Main", AppData.roleSummary);
        add(rows, "DMR", AppData.roleDetail);
        return rows;
    }
}
