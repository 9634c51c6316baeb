/*
 * Manages the user's settlement accounts and settles an amount to one of them. Accounts are read
 * from RblData.beneficiaryList on an ACC reply, and both tap and long press index that list by
 * position. The main button adds an account. The extra button settles the amount in field 3 to the
 * tapped account. A long press deletes the pressed account at once.
 */
package com.normenia.settlement.act;

import android.widget.ArrayAdapter;
import android.widget.Button;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import dmr.RblData;
import model.Beneficiary;
import requests.QueryRegistrationRequest;

/**
 * Settles the AePS balance to the user's own bank account: add or delete (long press) an
 * account, pick one and settle an amount to it.
 */
public class SettlementActivity extends ServiceFormActivity {
    /**
     * Account chosen by the latest tap, or null if none has been tapped yet.
     */
    private Beneficiary account;

    @Override
    protected String title() {
        return AppConfig.settlementLabel;
    }

    @Override
    protected void setUp() {
        input(0, getString(R.string.beneficiary_name));
        input(1, getString(R.string.account_number));
        input(2, getString(R.string.ifsc));
        amount(3);
        submitButton.setText(R.string.add_beneficiary);
        Button settle = findViewById(R.id.btn_other);
        settle.setText(R.string.settle);
        settle.setVisibility(android.view.View.VISIBLE);
        // With no account tapped, an empty beneficiary id is sent along with the amount.
        settle.setOnClickListener(v -> send(AppConfig.doSettlementUrl, params(AppConfig.keyBeneId,
                account == null ? "" : account.getBeneficiaryCode(), AppConfig.keyAmountAlt, text(3))));
        list.setOnItemClickListener((parent, view, position, id) -> {
            account = RblData.beneficiaryList.get(position);
            note.setText(getString(R.string.settle) + ": " + account.getBank() + " " + account.getAccountNumber());
        });
        // Deletes without asking. Returning true consumes the long press, so the tap listener does
        // not also pick the row.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            send(AppConfig.deleteSettlementAccountUrl, params(AppConfig.keyBeneId, RblData.beneficiaryList.get(position).getBeneficiaryCode()));
            return true;
        });
        load();
    }

    private void load() {
        QueryRegistrationRequest.getInstance(this).sendRequest(this, AppConfig.getSettlementAccountsUrl, params());
    }

    @Override
    protected void submit() {
        send(AppConfig.addSettlementAccountUrl, params(AppConfig.keyName, text(0), AppConfig.keyAccountNo, text(1), AppConfig.keyIfsc, text(2)));
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("ACC")) {
            // The ACC message replaces the note, including any picked-account text, although the
            // field account keeps its value.
            note.setText(message);
            List<String> rows = new ArrayList<>();
            for (Beneficiary item : RblData.beneficiaryList) rows.add(item.getNickname() + "\n" + item.getBank() + " " + item.getAccountNumber());
            list.setAdapter(new ArrayAdapter<>(this, R.layout.list_line, rows));
        } else if (code.equals("SUCCESS")) {
            show(2, message);
            // Any SUCCESS reply, whether from adding, deleting or settling, reloads the accounts.
            load();
        } else {
            show(1, message);
        }
    }
}
