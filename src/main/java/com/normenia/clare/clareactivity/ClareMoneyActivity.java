/*
 * Looks up a sender's beneficiaries by mobile number, adds a beneficiary from the name, account
 * and IFSC fields, and opens the transfer screen for a tapped one. Rows are built from
 * RblData.beneficiaryList in order, so a tapped position maps to the same entry in that list.
 */
package com.normenia.clare.clareactivity;

import android.content.Intent;
import android.widget.ArrayAdapter;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;
import com.normenia.spdmr.sptransfer.SPTransferActivity;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import dmr.RblData;
import model.Beneficiary;
import requests.QueryRegistrationRequest;

/**
 * The SP (IMPS two) money transfer: a sender's beneficiaries by mobile number, adding one, and
 * sending money to one on the transfer screen.
 */
public class ClareMoneyActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return session.getClareName();
    }

    @Override
    protected void setUp() {
        number(0, getString(R.string.sender_mobile));
        input(1, getString(R.string.beneficiary_name));
        input(2, getString(R.string.account_number));
        input(3, getString(R.string.ifsc));
        submitButton.setText(R.string.beneficiaries);
        findViewById(R.id.btn_other).setVisibility(android.view.View.VISIBLE);
        ((android.widget.Button) findViewById(R.id.btn_other)).setText(R.string.add_beneficiary);
        // Posts all four fields as typed, without a local check, through the base class's send.
        findViewById(R.id.btn_other).setOnClickListener(v -> send(AppConfig.dmtAddBeneficiaryUrl,
                params("mobile", text(0), "name", text(1), "account", text(2), "ifsc", text(3))));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Beneficiary beneficiary = RblData.beneficiaryList.get(position);
            // The sender mobile is stored in the session before the transfer screen opens; the
            // beneficiary's code, name, account and IFSC travel as extras.
            session.setCustomer(text(0));
            startActivity(new Intent(this, SPTransferActivity.class)
                    .putExtra(AppConfig.keyBeneCode, beneficiary.getBeneficiaryCode())
                    .putExtra(AppConfig.keyAccountName, beneficiary.getNickname())
                    .putExtra(AppConfig.keyAccountNumber, beneficiary.getAccountNumber())
                    .putExtra(AppConfig.keyIfsc, beneficiary.getIfsc()));
        });
    }

    @Override
    protected void submit() {
        // A BEN reply to this request is what fills the list.
        QueryRegistrationRequest.getInstance(this).sendRequest(this, AppConfig.dmtBeneficiariesUrl, params("mobile", text(0)));
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("BEN")) {
            List<String> rows = new ArrayList<>();
            // Each row is the nickname, with the bank and account number on a second line.
            for (Beneficiary beneficiary : RblData.beneficiaryList) rows.add(beneficiary.getNickname() + "\n" + beneficiary.getBank() + " " + beneficiary.getAccountNumber());
            list.setAdapter(new ArrayAdapter<>(this, R.layout.list_line, rows));
        } else if (code.equals("SUCCESS")) {
            // After a SUCCESS reply, submit fetches the beneficiaries for the same mobile again so
            // the list is current.
            show(2, message);
            submit();
        } else {
            show(1, message);
        }
    }
}
