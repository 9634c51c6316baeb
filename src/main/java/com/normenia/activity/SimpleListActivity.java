package com.normenia.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normenia.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.listener.ResponseListener;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * A report screen: loads one list from the server when it opens and shows it line by line, or a
 * notice when it is empty.
 */
public abstract class SimpleListActivity extends AppCompatActivity implements ResponseListener {
    protected SessionManager session;
    protected ProgressDialog progressDialog;
    private ListView listView;
    private TextView emptyView;

    protected abstract String title();

    /** Sends the request; the reply comes back to onResult. */
    protected abstract void load(Map<String, String> params);

    /** The lines to show once the loader reported success with this status. */
    protected abstract List<String> rows(String status);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        session = new SessionManager(this);
        ServiceFormActivity.showToolbar(this, title());
        listView = findViewById(R.id.list);
        emptyView = findViewById(R.id.empty);
        // With no rows, the list shows the empty view instead.
        listView.setEmptyView(emptyView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(AppConfig.pleaseWaitMessage);
        // Shown before the request goes out. It is dismissed by the first reply that reaches this
        // onResult.
        progressDialog.show();
        // Every report request carries the token and JSON format. Subclasses add their own keys to
        // this map in load.
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getUserApiToken());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        load(params);
    }

    @Override
    public void onResult(String status, String message) {
        // A subclass that answers an intermediate status itself, as ReportActivity does with RPM,
        // keeps the dialog up until the final reply.
        progressDialog.dismiss();
        List<String> rows = rows(status);
        if (rows != null) {
            listView.setAdapter(new ArrayAdapter<>(this, R.layout.list_line, rows));
        } else if (status.equals("ELSE")) {
            emptyView.setText(message);
        } else {
            // Any other status shows a warning dialog (type 3).
            new SweetAlertDialog(this, 3).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
