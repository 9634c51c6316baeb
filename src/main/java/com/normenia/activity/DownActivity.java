/*
 * Shows transactions of the users below this one, reusing HistoryActivity's date form plus a
 * visible username field. load() changes the inherited parameters and sends them with
 * DownlineTransactionsLoader. onResult handles "DOWN" and "ELSE" itself and passes every other
 * status to the parent.
 */
package com.normenia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import com.normenia.R;

import app.adapters.TransactionListAdapter;
import app.config.AppConfig;
import app.data.AppData;
import app.network.DownlineTransactionsLoader;

/**
 * Transactions of the users below this one between two dates, optionally of one username.
 */
public class DownActivity extends HistoryActivity {
    private EditText usernameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usernameInput = findViewById(R.id.input_username);
        // The field is in the shared layout and is shown only on this screen.
        usernameInput.setVisibility(View.VISIBLE);
    }

    @Override
    protected String title() {
        return AppConfig.downlineTransactionsTile;
    }

    @Override
    protected void load() {
        Map<String, String> params = params();
        // The number and status filters of the parent's parameters are removed because this
        // request uses a username instead.
        params.remove(AppConfig.keyMn);
        params.remove(AppConfig.keyStatus);
        // usernameInput is null if load runs before onCreate assigns it. In that case an empty
        // username is sent.
        params.put(AppConfig.keyUsername, usernameInput == null ? "" : usernameInput.getText().toString().trim());
        DownlineTransactionsLoader.getInstance(this).sendRequest(this, AppConfig.downlineTransactionsUrl, params);
    }

    @Override
    public void onResult(String status, String message) {
        if (status.equals("DOWN") || status.equals("ELSE")) {
            // featureEnabled is true only when rows came back ("DOWN"), and false on "ELSE".
            AppConfig.featureEnabled = status.equals("DOWN");
            // The adapter is set for "ELSE" too, so the list is rebuilt even when there are no
            // rows.
            listView.setAdapter(adapter(fromInput.getText().toString().trim(), toInput.getText().toString().trim()));
        } else {
            super.onResult(status, message);
        }
    }

    @Override
    protected StickyListHeadersAdapter adapter(String from, String to) {
        // The adapter reads AppData.downTransactionList and filters with the current dates and
        // trimmed username.
        return new TransactionListAdapter(this, AppData.downTransactionList, this, from, to, usernameInput.getText().toString().trim());
    }
}
