/*
 * Lists the user's recharge transactions for a date range. Both date fields start at today, and
 * the search button and every row action send the request again. The reply status decides whether
 * the sticky-header list is rebuilt or an alert is shown. title, url, params and adapter are
 * protected hooks, so a subclass can run the same flow for another transaction list. Each request
 * reads the date fields when it is sent, and the adapter gets the same trimmed dates.
 */
package com.normenia.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.normenia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.adapters.TransactionHistoryAdapter;
import app.config.AppConfig;
import app.data.AppData;
import app.listener.ActionListener2;
import app.listener.ResponseListener;
import app.model.ComplainStatus;
import app.network.TransactionListLoader;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Recharge transactions between two dates (today by default), loaded page by page as the list
 * is scrolled; a row can be complained about or shared.
 */
public class HistoryActivity extends AppCompatActivity implements ResponseListener, ActionListener2 {
    protected SessionManager session;
    protected EditText fromInput, toInput;
    protected StickyListHeadersListView listView;

    protected String title() {
        return AppConfig.rechargeTransactionsTile;
    }

    protected String url() {
        return AppConfig.transactionsUrl;
    }

    protected StickyListHeadersAdapter adapter(String from, String to) {
        return new TransactionHistoryAdapter(this, AppData.mainTransactions, this, from, to, "", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        session = new SessionManager(this);
        ServiceFormActivity.showToolbar(this, title());
        // Locale.US keeps the formatted date text from changing with the device language.
        String today = new SimpleDateFormat(AppConfig.displayDateFormat, Locale.US).format(new Date());
        fromInput = findViewById(R.id.input_from);
        toInput = findViewById(R.id.input_to);
        fromInput.setText(today);
        toInput.setText(today);
        listView = findViewById(R.id.activity_stickylistheaders_listview);
        findViewById(R.id.btn_search).setOnClickListener(v -> load());
        // The first load runs only after the fields are filled, since params reads both dates and
        // the session.
        load();
    }

    protected Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getUserApiToken());
        params.put(AppConfig.keyFromDate, fromInput.getText().toString().trim());
        params.put(AppConfig.keyToDate, toInput.getText().toString().trim());
        // The mobile number and status filters are sent empty, because this screen offers neither.
        params.put(AppConfig.keyMn, "");
        params.put(AppConfig.keyStatus, "");
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        return params;
    }

    protected void load() {
        TransactionListLoader.getInstance(this).sendRequest(this, url(), params());
    }

    @Override
    public void onResult(String status, String message) {
        if (status.equals("HISTORY") || status.equals("ELSE")) {
            // ELSE also rebuilds the list but sets AppConfig.featureEnabled to false, while
            // HISTORY sets it to true; the field is static, so the latest history reply decides it
            // for every reader.
            AppConfig.featureEnabled = status.equals("HISTORY");
            listView.setAdapter(adapter(fromInput.getText().toString().trim(), toInput.getText().toString().trim()));
        } else {
            new SweetAlertDialog(this, 3).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }

    @Override
    public void onAction(ComplainStatus status) {
        // Any row action reloads the current date range; the status argument is not used.
        load();
    }

    public ListAdapter rows() {
        return listView.getAdapter();
    }
}
