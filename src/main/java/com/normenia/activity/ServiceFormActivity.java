package com.normenia.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.normenia.R;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.listener.ActionListener;
import app.listener.ResponseListener;
import app.network.LoginResponseHandler;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import network.VerifyOtpClient;

/**
 * A money-transfer step on one screen: up to four fields, a button, a list and a note, with the
 * server's reply coming back to onResult.
 */
public abstract class ServiceFormActivity extends AppCompatActivity implements ResponseListener {
    /**
     * Field indexes 0 to 3 map to these views. An index of 4 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] INPUTS = {R.id.input_one, R.id.input_two, R.id.input_three, R.id.input_four};
    protected SessionManager session;
    protected Button submitButton;
    protected ListView list;
    public TextView note;

    protected abstract String title();

    /** Shows the fields this step needs and starts its first request, if any. */
    protected abstract void setUp();

    protected abstract void submit();

    /** The screen's toolbar as its action bar, with its title and a back arrow that closes it. */
    static void showToolbar(AppCompatActivity screen, String title) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        screen.setSupportActionBar(toolbar);
        screen.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> screen.finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_form);
        session = new SessionManager(this);
        // title() runs only after session is set, because subclasses build their titles from the
        // session.
        ServiceFormActivity.showToolbar(this, title());
        submitButton = findViewById(R.id.btn_submit);
        list = findViewById(R.id.list);
        note = findViewById(R.id.note);
        submitButton.setOnClickListener(v -> submit());
        // setUp runs last, once the session, button, list and note are in place, since subclasses
        // use all of them.
        setUp();
    }

    protected EditText input(int index, String hint) {
        EditText input = findViewById(INPUTS[index]);
        input.setHint(hint);
        // Every call resets the field to plain text and makes it visible. number and amount set
        // their own type after this.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setVisibility(View.VISIBLE);
        return input;
    }

    /** A field that takes digits only: a mobile number, an OTP, a PIN code or an Aadhaar number. */
    protected EditText number(int index, String hint) {
        EditText input = input(index, hint);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        return input;
    }

    /** An amount: digits and a decimal point. */
    protected EditText amount(int index) {
        EditText input = input(index, getString(R.string.amount));
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return input;
    }

    protected String text(int index) {
        // The text is trimmed, so a field holding only spaces reads as empty.
        return ((EditText) findViewById(INPUTS[index])).getText().toString().trim();
    }

    /** The token and format every call carries, then the given name and value pairs. */
    protected Map<String, String> params(String... nameValue) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getUserApiToken());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        // Names and values alternate, and an odd count throws ArrayIndexOutOfBoundsException. A
        // repeated name keeps the later value, and a pair may override the token or format.
        for (int i = 0; i < nameValue.length; i += 2) params.put(nameValue[i], nameValue[i + 1]);
        return params;
    }

    protected void send(String url, Map<String, String> params) {
        VerifyOtpClient.getInstance(this).sendRequest(this, url, params);
    }

    /**
     * After a money move: logs in again with the stored credentials, as the first commit's screens
     * do, so that the session holds the server's balances, then has the main screen's header and
     * the money-transfer screen redraw theirs.
     */
    protected void refreshBalances() {
        // Built by hand from the stored credentials, without the API token that params() adds.
        Map<String, String> login = new HashMap<>();
        login.put(AppConfig.keyUid, session.getUserName());
        login.put(AppConfig.keyPassword, session.getUserPass());
        login.put(AppConfig.keyIp, session.getDeviceId());
        login.put(AppConfig.keyFormat, AppConfig.keyJson);
        LoginResponseHandler.getInstance(getApplicationContext()).requestLogin((status, message) -> {
            // After a failed login the screens keep the balances they already show.
            if (!status.equals("SUCCESS")) return;
            for (ActionListener screen : new ActionListener[]{AppConfig.primaryApi, AppConfig.secondaryApi}) {
                // A screen that is null is skipped.
                if (screen != null) screen.onAction(session, null, "1", "2");
            }
        }, session.getUserName(), session.getUserPass(), true, AppConfig.loginUrl, login);
    }

    protected void show(int type, String message) {
        // Type 3 is the warning style. Only type 2 gets the success title; every other type gets
        // "oops".
        new SweetAlertDialog(this, type).setTitleText(getString(type == 2 ? R.string.success : R.string.oops)).setContentText(message).show();
    }
}
