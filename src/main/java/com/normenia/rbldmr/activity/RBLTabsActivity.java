/*
 * Shows one list that switches between an RBL sender's beneficiaries and their transfer history,
 * under a form for registering a beneficiary. Both lists are read from RblData. A BR0 registration
 * reply re-queries the sender. A QR0 reply then rebuilds whichever list is showing. The extra
 * button swaps the list and relabels itself each time.
 */
package com.normenia.rbldmr.activity;

import android.view.View;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import app.config.AppConfig;
import app.rbl.beneficiary.BeneficiaryAdapter;
import app.rbl.beneficiary.RblHistoryAdapter;
import dmr.RblData;
import requests.QueryRegistrationRequest;

/**
 * A registered RBL sender: their beneficiaries (send money, confirm by OTP, deactivate), adding
 * one, and their transfers (share, refund).
 */
public class RBLTabsActivity extends ServiceFormActivity {
    /**
     * True while the history is in the list. It starts false, so the screen opens on the
     * beneficiaries.
     */
    private boolean showingHistory;

    @Override
    protected String title() {
        return getString(R.string.rbl_sender) + " " + session.getRblCustomer();
    }

    @Override
    protected void setUp() {
        input(0, getString(R.string.beneficiary_name));
        input(1, getString(R.string.account_number));
        input(2, getString(R.string.ifsc));
        input(3, getString(R.string.bank));
        submitButton.setText(R.string.add_beneficiary);
        View other = findViewById(R.id.btn_other);
        other.setVisibility(View.VISIBLE);
        ((android.widget.Button) other).setText(R.string.history);
        other.setOnClickListener(v -> {
            showingHistory = !showingHistory;
            ((android.widget.Button) other).setText(showingHistory ? R.string.beneficiaries : R.string.history);
            showLists();
        });
        showLists();
    }

    private void showLists() {
        // A new adapter is built on each call so the list reflects RblData as it is now, for
        // example after a QR0 reply.
        list.setAdapter(showingHistory
                ? new RblHistoryAdapter(this, RblData.senderList, null, null)
                : new BeneficiaryAdapter(this, RblData.beneficiaryList, null, null));
    }

    private void refresh() {
        // Re-queries the sender by session id and mobile number. Its QR0 reply is what redraws the
        // list.
        QueryRegistrationRequest.getInstance(this).sendRequest(this, AppConfig.rblQueryRegistrationUrl,
                params("SessionID", session.getRblSession(), "Mobile", session.getRblCustomer()));
    }

    @Override
    protected void submit() {
        send(AppConfig.rblBeneficiaryRegistrationUrl, params("SessionID", session.getRblSession(),
                "RemitterCode", session.getRblCustomer(), "BeneficiaryName", text(0), "AccountNumber", text(1),
                "IFSC", text(2), "Bank", text(3)));
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("BR0")) {
            show(2, message);
            // Reloads so the added beneficiary shows up once QR0 arrives.
            refresh();
        } else if (code.equals("QR0")) {
            showLists();
        } else {
            show(3, message);
        }
    }
}
