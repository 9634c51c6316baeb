/*
 * Shows the signed-in user's profile for editing. onCreate fills the fields from SessionManager,
 * and the submit button runs four validators in order. If all of them pass, updateProfile posts
 * the trimmed values with the API token through ProfileRequestLoader, behind a progress dialog
 * that cannot be cancelled. Replies to that request and to refreshLogin both arrive in onResult,
 * which first hides the dialog. An "UPDATE" reply starts a fresh login with the stored
 * credentials, and a "SUCCESS" reply copies the session values back into the fields and notifies
 * AppConfig.primaryApi. ErrorClearingWatcher re-runs a field's validator while the user types.
 */
package com.normenia.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import logging.ErrorLogger;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.normenia.R;

import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.network.LoginResponseHandler;
import network.ProfileRequestLoader;
import app.session.SessionManager;

import app.listener.ActionListener;
import app.listener.ResponseListener;

import java.util.HashMap;

public class MainProfileActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = MainProfileActivity.class.getSimpleName();
    public EditText inputEmail;
    public EditText inputFirst;
    public EditText inputLast;
    public EditText inputDob;
    public TextView errorUsername;
    public TextView errorNumber;
    public TextView errorEmail;
    public TextView errorFirst;
    public TextView errorLast;
    public TextView errorDob;
    public SessionManager session;
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public EditText inputUsername;
    public EditText inputNumber;
    public ApiHelper apiHelper;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public ActionListener actionListener;

    static {
        // The static block runs once, when the class is loaded, so the setting is already in
        // effect before any instance inflates its layout in onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. focusView switches the mode to always-visible, but only
        // after a validation error has moved focus to a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mainprofile);
        context = MainProfileActivity.this;
        // Both updateProfile and refreshLogin pass this listener, so replies from either request
        // come back to this activity's onResult.
        responseListener = this;
        // This value can be null. onResult checks it before calling onAction, so a missing
        // listener only skips that notification.
        actionListener = AppConfig.primaryApi;
        session = new SessionManager(getApplicationContext());
        apiHelper = new ApiHelper(getApplicationContext());
        progressDialog = new ProgressDialog(MainProfileActivity.this);
        // The user cannot dismiss the dialog while a request is pending. It stays up until
        // onResult calls hideProgressDialog.
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinatorprofile);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.profile));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        errorUsername = findViewById(R.id.errorinputUsername);
        errorNumber = findViewById(R.id.errorinputNumber);
        errorEmail = findViewById(R.id.errorinputEmail);
        errorFirst = findViewById(R.id.errorinputFirst);
        errorLast = findViewById(R.id.errorinputLast);
        errorDob = findViewById(R.id.errorinputDBO);
        inputUsername = findViewById(R.id.input_username);
        // The username and number fields are read-only and both show session.getUserName().
        // Neither value is sent by updateProfile.
        inputUsername.setEnabled(false);
        inputUsername.setCursorVisible(false);
        inputUsername.setText(session.getUserName());
        inputNumber = findViewById(R.id.input_number);
        inputNumber.setCursorVisible(false);
        inputNumber.setEnabled(false);
        inputNumber.setText(session.getUserName());
        inputEmail = findViewById(R.id.input_email);
        inputEmail.setText(session.getUserEmail());
        inputFirst = findViewById(R.id.input_first);
        inputFirst.setText(session.getFirstName());
        inputLast = findViewById(R.id.input_last);
        inputLast.setText(session.getLastName());
        inputDob = findViewById(R.id.input_dbo);
        inputDob.setText(session.getDbo());
        // The watchers are added after the initial setText calls, so filling the fields from the
        // session does not trigger validation. Later setText calls, such as those in onResult, do
        // trigger it.
        inputFirst.addTextChangedListener(new ErrorClearingWatcher(inputFirst));
        inputLast.addTextChangedListener(new ErrorClearingWatcher(inputLast));
        inputEmail.addTextChangedListener(new ErrorClearingWatcher(inputEmail));
        inputDob.addTextChangedListener(new ErrorClearingWatcher(inputDob));
        findViewById(R.id.btn_reg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // The validators run in this order and stop at the first failure. For example, an
            // empty first name together with a bad email shows only the first-name error and
            // focuses that field; the email is checked on the next press.
            if (v.getId() == R.id.btn_reg) {
                if (!validateFirstName())
                    return;
                if (!validateLastName())
                    return;
                if (!validateEmail())
                    return;
                if (!validateDob())
                    return;
                updateProfile();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
        }
    }

    public static boolean isValidEmail(String email) {
        // A null or empty string returns false before the platform email pattern is applied.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public final void focusView(View view) {
        // The keyboard is forced visible only when the view actually took focus. A view that
        // refuses focus leaves the input mode unchanged.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgressDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Logs in again using the user id, password and device id stored in the session. onResult
     * calls this after a successful update, and the login reply is delivered to onResult as well.
     */
    public final void refreshLogin() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                HashMap<String, String> params = new HashMap<>();
                params.put(AppConfig.keyUid, session.getUserName());
                params.put(AppConfig.keyPassword, session.getUserPass());
                params.put(AppConfig.keyIp, session.getDeviceId());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The user id and password go both into params and as separate arguments to
                // requestLogin.
                LoginResponseHandler.getInstance(context).requestLogin(responseListener, session.getUserName(), session.getUserPass(), true, AppConfig.loginUrl, params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
        }
    }

    /**
     * Sends the four editable fields, trimmed, with the session's API token and the JSON format
     * flag. When offline, the progress dialog is never shown and a network alert appears instead.
     */
    public final void updateProfile() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                // The dialog is shown before the request is queued, so it is already visible when
                // onResult hides it. showProgressDialog skips show() if the dialog is already up.
                showProgressDialog();
                HashMap<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyFirstName, inputFirst.getText().toString().trim());
                params.put(AppConfig.keyLastName, inputLast.getText().toString().trim());
                params.put(AppConfig.keyEmail, inputEmail.getText().toString().trim());
                params.put(AppConfig.keyDob, inputDob.getText().toString().trim());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                ProfileRequestLoader.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.updateProfileUrl, params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            // The exception text is printed to logcat only in test mode; it is sent to ErrorLogger
            // in every case.
            if (AppConfig.isTestMode)
                Log.e(TAG, ex.toString());
        }
    }

    public final void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final boolean validateDob() {
        // An empty field gets the "required" message. Otherwise the trimmed text must be longer
        // than 9 characters and also pass apiHelper.isValidDate. An 8-character entry such as
        // "1/1/2000" gets the format message without isValidDate being called, while a
        // 10-character entry depends on isValidDate.
        if (inputDob.getText().toString().trim().length() < 1) {
            errorDob.setText(getString(R.string.err_msg_date));
            errorDob.setVisibility(View.VISIBLE);
            focusView(inputDob);
            return false;
        } else if (inputDob.getText().toString().trim().length() > 9 && apiHelper.isValidDate(inputDob.getText().toString().trim())) {
            errorDob.setVisibility(View.GONE);
        } else {
            errorDob.setText(getString(R.string.err_msg_datedob));
            errorDob.setVisibility(View.VISIBLE);
            focusView(inputDob);
            return false;
        }
        return true;
    }

    public final boolean validateEmail() {
        try {
            String email = inputEmail.getText().toString().trim();
            // Any failure shows the message, focuses the field and returns false, which stops
            // onClick before updateProfile runs.
            if (email.isEmpty() || !isValidEmail(email)) {
                errorEmail.setText(getString(R.string.err_v_msg_email));
                errorEmail.setVisibility(View.VISIBLE);
                focusView(inputEmail);
                return false;
            } else {
                errorEmail.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            return false;
        }
    }

    public final boolean validateFirstName() {
        try {
            // The only rule is at least one non-space character. Text of only spaces trims to
            // length 0 and fails.
            if (inputFirst.getText().toString().trim().length() < 1) {
                errorFirst.setText(getString(R.string.err_msg_firsttname));
                errorFirst.setVisibility(View.VISIBLE);
                focusView(inputFirst);
                return false;
            } else {
                errorFirst.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            return false;
        }
    }

    public final boolean validateLastName() {
        try {
            if (inputLast.getText().toString().trim().length() < 1) {
                errorLast.setText(getString(R.string.err_msg_lastname));
                errorLast.setVisibility(View.VISIBLE);
                focusView(inputLast);
                return false;
            } else {
                errorLast.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            return false;
        }
    }

    @Override
    public void onResult(String result, String msg) {
        try {
            // The progress dialog is hidden before any branch runs, so it closes for every result
            // string, including unrecognised ones.
            hideProgressDialog();
            // If result is null, equals throws. The catch only logs the exception, so no dialog is
            // shown for that reply.
            if (result.equals("UPDATE")) {
                // An update reply starts the login refresh and at the same time shows the server's
                // message in a success dialog.
                refreshLogin();
                new SweetAlertDialog(context, 2)
                        .setTitleText(getString(R.string.success))
                        .setContentText(msg)
                        .show();
            } else if (result.equals("SUCCESS")) {
                // Writing the session values back fires each field's ErrorClearingWatcher. Every
                // non-empty field is therefore re-validated, which may show an error and move
                // focus.
                inputEmail.setText(session.getUserEmail());
                inputFirst.setText(session.getFirstName());
                inputLast.setText(session.getLastName());
                inputDob.setText(session.getDbo());
                if (actionListener != null) {
                    // The session is forwarded with the fixed arguments null, "1" and "2".
                    actionListener.onAction(session, null, "1", "2");
                }
            } else if (result.equals("FAILED")) {
                // "FAILED" uses a different dialog type. "ERROR" and unrecognised results share
                // the same dialog.
                new SweetAlertDialog(context, 1)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else if (result.equals("ERROR")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Each instance is bound to one field when it is constructed, and afterTextChanged picks the
     * matching validator by that view's id. A view with any id other than the four handled here is
     * ignored.
     */
    public class ErrorClearingWatcher implements TextWatcher {
        public View view;

        public ErrorClearingWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_first:
                        // A non-empty field is re-validated on every keystroke. An emptied field
                        // only has its error hidden, so the "required" messages appear only when
                        // the submit button is pressed.
                        if (!inputFirst.getText().toString().trim().isEmpty()) {
                            validateFirstName();
                        } else {
                            errorFirst.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_last:
                        if (!inputLast.getText().toString().trim().isEmpty()) {
                            validateLastName();
                        } else {
                            errorLast.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_email:
                        if (!inputEmail.getText().toString().trim().isEmpty()) {
                            validateEmail();
                        } else {
                            errorEmail.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_dbo:
                        if (!inputDob.getText().toString().trim().isEmpty()) {
                            validateDob();
                        } else {
                            errorDob.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Unlike the activity's other handlers, this catch records the exception without
                // first logging the TAG.
                ErrorLogger.getInstance().recordException(ex);
            }
        }
    }
}
