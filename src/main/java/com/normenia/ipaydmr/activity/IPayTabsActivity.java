/*
 * Lists an iPay sender's beneficiaries above one form that does two jobs. With nothing picked, the
 * button registers a new beneficiary from the name, account and IFSC fields. After a row is
 * tapped, the button sends the amount to that beneficiary. Rows are read from
 * RblData.beneficiaryList when the remitter-details query answers RD0, and a tap reads that same
 * list by position. A TXN0 reply re-queries the sender. A SUCCESS or PENDING transfer puts the
 * form back into adding mode.
 */
package com.normenia.ipaydmr.activity;

import android.widget.ArrayAdapter;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import dmr.RblData;
import model.Beneficiary;
import requests.QueryRegistrationRequest;

/**
 * A verified iPay sender's beneficiaries: add one, or pick one and send it money from the DMR
 * wallet.
 */
public class IPayTabsActivity extends ServiceFormActivity {
    /**
     * Beneficiary tapped in the list. While it is null, submit registers a beneficiary instead of
     * sending money.
     */
    private Beneficiary chosen;

    @Override
    protected String title() {
        return session.getIpayDmrName() + " " + session.getIpayCustomer();
    }

    @Override
    protected void setUp() {
        input(0, getString(R.string.beneficiary_name));
        input(1, getString(R.string.account_number));
        input(2, getString(R.string.ifsc));
        amount(3);
        submitButton.setText(R.string.add_beneficiary);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes RblData.beneficiaryList directly because the RD0 branch builds
            // exactly one adapter row per entry, in the same order.
            chosen = RblData.beneficiaryList.get(position);
            note.setText(getString(R.string.send_money) + ": " + chosen.getNickname() + " " + chosen.getAccountNumber());
            submitButton.setText(R.string.send_money);
        });
        refresh();
    }

    private void refresh() {
        // Queries the sender again by the mobile number kept in the session, and the reply arrives
        // in onResult as RD0 or another code.
        QueryRegistrationRequest.getInstance(this).sendRequest(this, AppConfig.ipayRemitterDetailsUrl, params("mobile", session.getIpayCustomer()));
    }

    @Override
    protected void submit() {
        if (chosen == null) {
            send(AppConfig.ipayBeneficiaryRegisterUrl, params("remitterid", session.getIpayId(), "name", text(0),
                    "account", text(1), "ifsc", text(2)));
        } else {
            send(AppConfig.ipayRechargeIpayUrl, params("remitterid", session.getIpayId(),
                    "beneficiaryid", chosen.getBeneficiaryCode(), "amount", text(3)));
        }
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("RD0")) {
            List<String> rows = new ArrayList<>();
            // Each row is two lines: the nickname, then the bank and account number.
            for (Beneficiary beneficiary : RblData.beneficiaryList) rows.add(beneficiary.getNickname() + "\n" + beneficiary.getBank() + " " + beneficiary.getAccountNumber());
            list.setAdapter(new ArrayAdapter<>(this, R.layout.list_line, rows));
        } else if (code.equals("TXN0")) {
            show(2, message);
            // Reloads the sender so the newly registered beneficiary appears in the list.
            refresh();
        } else if (code.equals("SUCCESS") || code.equals("PENDING")) {
            show(2, message);
            // Once a transfer has gone through, the next press adds a beneficiary again, until one is picked.
            chosen = null;
            note.setText("");
            submitButton.setText(R.string.add_beneficiary);
            refreshBalances();
        } else {
            show(1, message);
        }
    }
}
