/*
 * Sends a balance credit, or a debit when the session allows reversal, to a username typed by the
 * user. Both buttons go through send(), which differs only in the URL. send() checks the inputs,
 * builds the form parameters and posts them with BalanceTransferRequest, with this activity as the
 * listener. onResult shows a success dialog for "CRDR" and an error dialog for anything else.
 */
package com.normenia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.normenia.R;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.listener.ResponseListener;
import app.network.BalanceTransferRequest;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Moves balance to a downline user, and back from them when the user may reverse balance.
 */
public class CreditAndDebitActivity extends AppCompatActivity implements ResponseListener {
    private SessionManager session;
    private EditText usernameInput, amountInput, infoInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_debit);
        session = new SessionManager(this);
        // The reverse flag is stored as a string, and only exactly "true" turns on the debit
        // option. A null value would throw here.
        boolean reverse = session.getReverseFlag().equals("true");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title changes to match which options are available.
        toolbar.setTitle(reverse ? AppConfig.creditDebitLabel : AppConfig.creditLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        usernameInput = findViewById(R.id.input_username);
        amountInput = findViewById(R.id.input_amount);
        infoInput = findViewById(R.id.input_info);
        // The debit button is hidden when reversal is not allowed. Its click listener is still
        // set, but the button cannot be reached.
        findViewById(R.id.btn_debit).setVisibility(reverse ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_credit).setOnClickListener(v -> send(AppConfig.addBalanceUrl));
        findViewById(R.id.btn_debit).setOnClickListener(v -> send(AppConfig.reverseBalanceUrl));
    }

    private void send(String url) {
        // Both inputs are trimmed, so surrounding spaces do not count toward the length check or
        // go into the request.
        String username = usernameInput.getText().toString().trim();
        String amount = amountInput.getText().toString().trim();
        // A username shorter than 10 characters is refused before any request. For example,
        // "987654321" has 9 characters and is refused.
        if (username.length() < 10) {
            usernameInput.setError(getString(R.string.err_msg_username));
            return;
        }
        // The amount is only checked for being non-empty. Any format or value check is left to the
        // server.
        if (amount.isEmpty()) {
            amountInput.setError(getString(R.string.err_msg_amount));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getUserApiToken());
        params.put(AppConfig.keyUid, username);
        params.put(AppConfig.keyAmountAlt, amount);
        // The payment info is optional and is sent as "" when left blank.
        params.put(AppConfig.keyPaymentInfo, infoInput.getText().toString().trim());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        // The same BalanceTransferRequest instance is used for credit and debit, and the URL
        // decides which one happens.
        BalanceTransferRequest.getInstance(this).sendRequest(this, url, params);
    }

    @Override
    public void onResult(String status, String message) {
        // On success only the amount is cleared, so the username stays filled in for another
        // transfer.
        if (status.equals("CRDR")) {
            amountInput.setText("");
            // SweetAlertDialog type 2 shows the success style, and type 1 below shows the error
            // style.
            new SweetAlertDialog(this, 2).setTitleText(getString(R.string.success)).setContentText(message).show();
        } else {
            new SweetAlertDialog(this, 1).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
