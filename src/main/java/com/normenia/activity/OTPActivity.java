/*
 * Collects a one-time code after login credentials are already in the session, submits it together
 * with those credentials, and routes the user on the reply. A Timer started in onCreate polls the
 * shared AppData.otpValue once a second and copies a received code into the input field. The timer
 * is cancelled when a code arrives, on submit, on back navigation and on destroy. Submitting
 * validates the field, shows a progress dialog and hands the request to LoginResponseHandler with
 * this activity as the ResponseListener callback. onResult hides the dialog and then either opens
 * the next screen or shows an alert.
 */
package com.normenia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.data.AppData;
import app.listener.ResponseListener;
import app.network.LoginResponseHandler;
import app.session.SessionManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normenia.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String CLASS_NAME = OTPActivity.class.getSimpleName();
    // Activity Context
    public Context context;

    // Callback Listener
    public ResponseListener callback;

    // Activity Views
    public Toolbar toolbar;
    /**
     * submitOtp shows this dialog and onResult hides it. It is non-cancelable, so back presses and
     * outside taps cannot dismiss it while a request is pending.
     */
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    public TextView errorText;
    public EditText otpInput;

    // Session Manager Class
    public SessionManager session;
    public ApiHelper apiHelper;

    // Declaring Variables
    public Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView so the keyboard starts hidden.
        // focusAndShowKeyboard switches the mode to visible only when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        context = this;
        // assigning callback listener to this class implementation
        callback = this;
        // initializing session manager
        session = new SessionManager(getApplicationContext());
        apiHelper = new ApiHelper(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // initializing Timer for polling otp
        startOtpPolling();
        // Creating Toolbar
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops polling before leaving. onBackPressed cancels the timer again, and a
                // repeated Timer.cancel has no effect.
                timer.cancel();
                onBackPressed();
            }
        });
        // Creating Views
        errorText = findViewById(R.id.errorinputotp);
        otpInput = findViewById(R.id.input_otp);
        findViewById(R.id.btn_otp).setOnClickListener(this);
        // The toolbar shares this listener, but onClick only acts on the submit button id, so a
        // toolbar tap falls through the switch and does nothing.
        toolbar.setOnClickListener(this);
    }

    /**
     * Handling Android Back Button click.
     */
    @Override
    public void onBackPressed() {
        timer.cancel();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Without this cancel the Timer thread keeps firing every second after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Handling all onClick(View v) events here.
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_otp:
                    if (validateInput()) {
                        // Polling stops before submitting so a late code cannot overwrite the
                        // field the request is built from. A cancelled Timer cannot be
                        // rescheduled, so polling does not resume if the submit fails.
                        timer.cancel();
                        submitOtp();
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(CLASS_NAME);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Validating all input fields using traditional methods.
     *
     * @return boolean
     */
    public final boolean validateInput() {
        try {
            // A trimmed length below 1 means the field is empty or holds only whitespace. For
            // example, "  " trims to "" and fails, while " 1234 " passes.
            if (otpInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(R.string.err_msg_otp));
                errorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(otpInput);
                return false;
            } else {
                errorText.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(CLASS_NAME);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Reached only when an exception was caught, so any failure during validation counts as
        // invalid input.
        return false;
    }

    /**
     * Method to focus/move the cursor to EditText and show
     * the keyboard when validation fails in user inputs.
     *
     * @param view
     */
    public final void focusAndShowKeyboard(View view) {
        // requestFocus returns false when the view cannot take focus, and the keyboard mode is
        // then left unchanged.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Hide progress dialog box if it is visible to user.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Show progress dialog box to user when requesting data on background.
     */
    public final void showProgress() {
        // The guard makes repeated calls harmless: a second submit while the dialog is up does not
        // show it twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * @method Implementation of callback interface
     * @param status
     * @param message
     */
    @Override
    public void onResult(String status, String message) {
        try {
            // Hiding the dialog first means it is gone whatever the status, before any alert or
            // the next screen appears.
            hideProgress();
            if (status.equals("SUCCESS")) {
                // Identity checks apply only when both GST flags in the session are the string
                // "true". Otherwise success goes straight to CustomMain.
                if (session.getCheckGst().equals("true") && session.getForceGst().equals("true")) {
                    if (session.getAadhaarAndPanValidation().equals("true")) {
                        // Strict mode: a missing Aadhaar number alone, or a missing PAN alone, is
                        // enough to open ProfileActivity with the PAN flag set.
                        if (session.getStoredAadhaarNumber().equals("") || session.getStoredAadhaarNumber().length() < 1 || session.getPanCard().length() < 1 || session.getPanCard().equals("")) {
                            Intent mainActivity = new Intent(context, ProfileActivity.class);
                            mainActivity.putExtra(AppConfig.keyPanCard, true);
                            ((Activity) context).startActivity(mainActivity);
                            // This branch finishes and returns on its own, skipping the shared
                            // finish below.
                            finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            return;
                        } else {
                            startActivity(new Intent(this, CustomMain.class));
                        }
                    } else {
                        // Here all four checks must hold, so ProfileActivity opens only when both
                        // Aadhaar and PAN are empty. Having either one leads to CustomMain.
                        if (session.getStoredAadhaarNumber().equals("") && session.getStoredAadhaarNumber().length() < 1 && session.getPanCard().length() < 1 && session.getPanCard().equals("")) {
                            Intent mainActivity = new Intent(context, ProfileActivity.class);
                            mainActivity.putExtra(AppConfig.keyPanCard, true);
                            ((Activity) context).startActivity(mainActivity);
                            finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            return;
                        } else {
                            startActivity(new Intent(this, CustomMain.class));
                        }
                    }
                } else {
                    startActivity(new Intent(this, CustomMain.class));
                }
                // Closes this screen after CustomMain is started, so back navigation does not
                // return to code entry.
                finish();
            } else if (status.equals("FAILED")) {
                // FAILED shows the server message as an error dialog and ERROR shows it as a
                // warning. Any other status, including an unexpected one, shows the generic server
                // text instead of the message.
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(CLASS_NAME);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Method to initialize otp polling every seconds.
     */
    public void startOtpPolling() {
        try {
            // The Handler is created on the main thread during onCreate, so posted work runs on
            // the UI thread. The TimerTask itself runs on the Timer's background thread and
            // touches views only through this handler.
            final Handler handler = new Handler();
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                // A null value means nothing has arrived yet, and the value "1" is
                                // skipped as well. Any other value is copied in, the cursor is
                                // moved to its end and polling stops, so a code is filled in at
                                // most once.
                                if (AppData.otpValue.getValue() != null && !AppData.otpValue.getValue().equals("1")) {
                                    otpInput.setText(AppData.otpValue.getValue());
                                    otpInput.setSelection(otpInput.getText().length());
                                    timer.cancel();
                                }
                            } catch (Exception e) {
                                // A failure also stops polling, so a broken read is not retried
                                // every second.
                                timer.cancel();
                                FirebaseCrashlytics.getInstance().log(CLASS_NAME);
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };

            // The initial delay is 0 and the period is 1000 ms. The first posted run still waits
            // on the main thread until onCreate returns, and by then otpInput has been assigned
            // even though polling starts before findViewById.
            timer.schedule(doAsynchronousTask, 0, 1000); //execute in every 1000 ms
        } catch (Exception e) {
            // If scheduling fails, the timer is cancelled so no background thread is left running.
            timer.cancel();
            FirebaseCrashlytics.getInstance().log(CLASS_NAME);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Method to send the entered otp to the server for verification.
     */
    public final void submitOtp() {
        try {
            // check if internet is connected
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                // show progress dialog
                progressDialog.setMessage("Otp verification...");
                // The dialog stays up until onResult hides it, so the outcome must come back
                // through the callback this activity supplies.
                showProgress();
                // put data in a map
                Map<String, String> paramMap = new HashMap<String, String>();
                // The session's user name and password are sent again with the code, along with
                // the device id under the IP key and the requested response format.
                paramMap.put(AppConfig.keyUid, session.getUserName());
                paramMap.put(AppConfig.keyPassword, session.getUserPass());
                paramMap.put(AppConfig.keyIp, session.getDeviceId());
                // Trimmed so the value sent matches what validateInput checked.
                paramMap.put(AppConfig.keyOtp, otpInput.getText().toString().trim());
                paramMap.put(AppConfig.keyFormat, AppConfig.keyJson);
                // send request to server
                // The OTP reply carries the whole login, which the login handler saves.
                LoginResponseHandler.getInstance(getApplicationContext()).requestLogin(
                        callback, session.getUserName(), session.getUserPass(), true,
                        AppConfig.loginOtpUrl,
                        paramMap
                );
            } else {
                // Display error message if not connected to internet
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(CLASS_NAME);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
