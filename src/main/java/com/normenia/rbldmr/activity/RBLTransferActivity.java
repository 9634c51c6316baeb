/*
 * Sends an amount by IMPS to one RBL beneficiary. The beneficiary's name, bank, account, IFSC and
 * code arrive as intent extras, and the sender comes from the session. Every reply refreshes the
 * balances.
 */
package com.normenia.rbldmr.activity;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import app.config.AppConfig;

/**
 * Sends money to one RBL beneficiary from the DMR wallet by IMPS.
 */
public class RBLTransferActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.send_money);
    }

    @Override
    protected void setUp() {
        // The note shows the account name on the first line, then the bank, account number and
        // IFSC in brackets on the second.
        note.setText(getIntent().getStringExtra("acname") + "\n" + getIntent().getStringExtra("bank") + " "
                + getIntent().getStringExtra("acno") + " (" + getIntent().getStringExtra("ifsc") + ")");
        amount(0);
        submitButton.setText(R.string.send_money);
    }

    @Override
    protected void submit() {
        send(AppConfig.rblRechargeRblUrl, params("SessionID", session.getRblSession(), "RemitterCode", session.getRblCustomer(),
                "BeneficiaryCode", getIntent().getStringExtra("bencode"), "Amount", text(0), "Mode", "IMPS"));
    }

    @Override
    public void onResult(String code, String message) {
        // SUCCESS and PENDING both report through show(2) and anything else through show(1).
        // Balances are reloaded on every reply, failures included.
        show(code.equals("SUCCESS") || code.equals("PENDING") ? 2 : 1, message);
        refreshBalances();
    }
}
