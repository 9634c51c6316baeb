/*
 * Walks an Eko transfer through states held in found and in the submit button's label. A lookup by
 * mobile either loads the customer's recipients (C0) or asks for a name to register (C1). Once the
 * customer is found, the button adds recipients, and tapping a recipient opens the amount field
 * and the send button. A completed or refundable transfer refreshes balances, resets found and
 * replaces the list with the customer's transfer history.
 */
package com.normenia.ekodmr.eko;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapters.TransactionAdapter;
import app.config.AppConfig;
import app.network.EkoHistoryLoader;
import dmr.RblData;
import model.Beneficiary;
import requests.QueryRegistrationRequest;

/**
 * Eko money transfer: finds (or creates) the customer by mobile number, adds recipients, sends
 * money to the chosen one from the DMR wallet, and lists the customer's transfers with refund.
 */
public class MoneyActivity extends ServiceFormActivity {
    /**
     * True once the customer lookup answered C0; it gates adding recipients and tapping rows, and
     * it is reset after a transfer.
     */
    private boolean found;
    /**
     * The recipient tapped last; an empty code is sent if none was chosen.
     */
    private Beneficiary recipient;

    @Override
    protected String title() {
        return session.getEkoName();
    }

    @Override
    protected void setUp() {
        number(0, getString(R.string.sender_mobile));
        submitButton.setText(R.string.proceed);
        Button other = findViewById(R.id.btn_other);
        other.setText(R.string.send_money);
        other.setOnClickListener(v -> send(AppConfig.ekoSendMoneyUrl, params(AppConfig.keyCustId, text(0),
                AppConfig.keyRecipientId, recipient == null ? "" : recipient.getBeneficiaryCode(), "amount", text(3),
                AppConfig.keyClientRefId, "C" + System.currentTimeMillis())));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores taps before a customer is found and taps on positions past the recipient
            // list.
            if (!found || position >= RblData.beneficiaryList.size()) return;
            recipient = RblData.beneficiaryList.get(position);
            note.setText(getString(R.string.send_money) + ": " + recipient.getNickname());
            // The fourth field, which holds the IFSC when adding a recipient, becomes the amount
            // field.
            amount(3);
            other.setVisibility(View.VISIBLE);
        });
    }

    private void customer() {
        QueryRegistrationRequest.getInstance(this).sendRequest(this, AppConfig.ekoGetCustomersUrl, params(AppConfig.keyCustId, text(0)));
    }

    @Override
    protected void submit() {
        // The button label doubles as state: only a C1 reply sets register_sender, so this branch
        // registers the customer with the name in the second field.
        if (!found && submitButton.getText().toString().equals(getString(R.string.register_sender))) {
            QueryRegistrationRequest.getInstance(this).sendRequest(this, AppConfig.ekoCreateCustomerUrl, params(AppConfig.keyCustId, text(0), AppConfig.keyName, text(1)));
        } else if (!found) {
            customer();
        } else {
            send(AppConfig.ekoAddRecipientUrl, params(AppConfig.keyCustId, text(0), AppConfig.keyRecipientName, text(1),
                    "account", text(2), "ifsc", text(3)));
        }
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("C0")) {
            found = true;
            // A customer just registered leaves no "not found" note and no sender name behind.
            note.setText("");
            input(1, getString(R.string.beneficiary_name)).setText("");
            input(2, getString(R.string.account_number));
            input(3, getString(R.string.ifsc));
            submitButton.setText(R.string.add_beneficiary);
            List<String> rows = new ArrayList<>();
            for (Beneficiary beneficiary : RblData.beneficiaryList) rows.add(beneficiary.getNickname() + "\n" + beneficiary.getBank() + " " + beneficiary.getAccountNumber());
            list.setAdapter(new ArrayAdapter<>(this, R.layout.list_line, rows));
        } else if (code.equals("C1")) {
            note.setText(message);
            input(1, getString(R.string.sender_name));
            submitButton.setText(R.string.register_sender);
        } else if (code.equals("RECIPIENT")) {
            show(2, message);
            customer();
        } else if (code.equals("SUCCESS") || code.equals("FAILED") && message.contains("refund")) {
            show(code.equals("SUCCESS") ? 2 : 1, message);
            refreshBalances();
            // found goes false, so the next submit looks the customer up again and taps on the
            // history rows are ignored.
            found = false;
            EkoHistoryLoader.getInstance(this).sendRequest(this, AppConfig.ekoHistoryUrl, params(AppConfig.keyCustId, text(0)));
        } else if (code.equals("HISTORY")) {
            list.setAdapter(new TransactionAdapter(this, app.data.AppData.transactions));
        } else {
            show(1, message);
        }
    }
}
