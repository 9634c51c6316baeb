/*
 * Refunds one transfer, identified by the tranid extra, in two steps. Opening the screen already
 * sends the refund request. Submit then validates it with the OTP the user types. Replies are told
 * apart by code: RT0 answers the first step and VRT0 the validation.
 */
package com.normenia.rbldmr.activity;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import app.config.AppConfig;

/**
 * Refunds a failed RBL transfer to the DMR wallet: the server sends the sender an OTP, which
 * confirms the refund.
 */
public class RBLRefundActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.refund);
    }

    @Override
    protected void setUp() {
        note.setText(getIntent().getStringExtra("tranid") + "  " + AppConfig.rupeePrefix + getIntent().getStringExtra("amount"));
        number(0, getString(R.string.otp));
        submitButton.setText(R.string.refund);
        // Sent during setUp, before the user has entered anything. Every time this screen is
        // opened, the refund is requested again.
        send(AppConfig.rblRefundTransactionUrl, params("SessionID", session.getRblSession(),
                "RemitterCode", session.getRblCustomer(), "TransactionRefNo", getIntent().getStringExtra("tranid")));
    }

    @Override
    protected void submit() {
        send(AppConfig.rblValidateRefundTransactionUrl, params("SessionID", session.getRblSession(),
                "RemitterCode", session.getRblCustomer(), "TransactionRefNo", getIntent().getStringExtra("tranid"), "OTP", text(0)));
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("RT0")) {
            // The first step's reply replaces the transaction id and amount shown in the note.
            note.setText(message);
        } else if (code.equals("VRT0")) {
            show(2, message);
            submitButton.setEnabled(false);
            // Balances are reloaded only after a validated refund.
            refreshBalances();
        } else {
            show(1, message);
        }
    }
}
