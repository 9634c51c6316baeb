/*
 * Collects a sender's mobile, first name, surname and address, sends them to create a remitter,
 * then shows an OTP field and sends the OTP for verification. Both network calls go through
 * request managers that report back to onResult through the ResponseListener callback. onResult
 * switches the screen between the send-OTP stage and the verify stage. The session supplies the
 * mobile number, API token, remitter id and a verification flag, and that flag decides how a TXN0
 * result ends the screen. Text watchers revalidate each field as it is edited.
 */
package com.normenia.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normenia.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import requestmanager.OtpRequestManager;
import requestmanager.SenderRequestManager;

import java.util.HashMap;
import java.util.Map;

import app.listener.ResponseListener;

public class IPayCreateSenderActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = IPayCreateSenderActivity.class.getSimpleName();
    public Context context;
    /**
     * Held as a ResponseListener so the request managers call back into this activity's onResult.
     */
    public  ResponseListener callback;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog progressDialog;
    public EditText usernameInput,firstNameInput,surnameInput,addressInput, otpInput;
    public  String gender = "MALE";
    public TextView errorUsername,errorFirstName,errorSurname,errorAddress, errorOtp;
    public LinearLayout otpLayout;
    public SessionManager session;

    static {
        // Lets AppCompat load vector drawables from resources; this runs once, when the class is
        // loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens; focusView switches it to always
        // visible once a field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_remitter);

        context =IPayCreateSenderActivity.this;
        callback =this;
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while a request is in flight; onResult
        // closes it through hideProgress.
        progressDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);

        session=new SessionManager(getApplicationContext());
        toolbar.setTitle(getResources().getString(R.string.add_remitter));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        coordinatorLayout = findViewById(R.id.coordinatorabout);

        usernameInput = findViewById(R.id.input_username);
        // Prefilled from the session; both requests send the session value as the mobile, so the
        // text here only feeds validateUsername.
        usernameInput.setText(session.getIpayCustomer());

        errorUsername = findViewById(R.id.errorinputUserName);
        firstNameInput = findViewById(R.id.input_first);
        errorFirstName = findViewById(R.id.errorinputFirst);
        surnameInput = findViewById(R.id.input_surname);
        errorSurname = findViewById(R.id.errorinputSurname);
        addressInput = findViewById(R.id.input_address);
        errorAddress = findViewById(R.id.errorinputAddress);

        otpLayout=findViewById(R.id.otp);
        // The OTP row stays hidden until a TXN result from the create request reveals it.
        otpLayout.setVisibility(View.GONE);
        otpInput=findViewById(R.id.input_otp);
        errorOtp=findViewById(R.id.errorinputotp);

        // With the session flag "0", the name and address are prefilled from the session and the
        // surname starts empty.
        if(session.getIpayIsVerified().equals("0")) {
            usernameInput.setText(session.getIpayCustomer());
            firstNameInput.setText(session.getIpayName());
            surnameInput.setText("");
            addressInput.setText(session.getIpayPincode());
        }

        // Two-stage setup: send-OTP is visible and add is hidden at first; onResult swaps them on
        // TXN and swaps them back on TXN0 with flag "0".
        findViewById(R.id.btn_sendotp).setOnClickListener(this);
        findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setVisibility(View.GONE);


        // The OTP field gets no watcher, so its error only changes when the add button calls
        // validateOtp.
        usernameInput.addTextChangedListener(new FieldTextWatcher(usernameInput));
        firstNameInput.addTextChangedListener(new FieldTextWatcher(firstNameInput));
        surnameInput.addTextChangedListener(new FieldTextWatcher(surnameInput));
        addressInput.addTextChangedListener(new FieldTextWatcher(addressInput));

    }

    @Override
    public void onClick(View view) {
        // The inner catches only print, so failures inside a button branch never reach this outer
        // Crashlytics report.
        try {
            switch (view.getId()) {
            case R.id.btn_sendotp:
                try {
                    // The && chain stops at the first invalid field, which shows its error and
                    // takes focus; fields after it keep whatever error state they had.
                    if (validateUsername() && validateFirstName() && validateSurname() && validateAddress())
                        sendCreateSenderRequest(firstNameInput.getText().toString().trim(), surnameInput.getText().toString().trim(), addressInput.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    break;
            case R.id.btn_add:
                try {
                    // The verify stage checks all four fields again plus the OTP, even though
                    // name, surname and address are locked after a TXN result.
                    if (validateUsername() && validateFirstName() && validateSurname() && validateAddress() && validateOtp())
                        verifyOtp(otpInput.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the create request only when a connection is present; the progress dialog then stays
     * up until onResult hides it. When offline, an alert reports the network error and nothing is
     * sent.
     */
    public final void sendCreateSenderRequest(final String firstname, final String lastname,final String pincode) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                // The mobile comes from the session rather than usernameInput, and the address
                // text goes out under the pincode key.
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put("mobile", session.getIpayCustomer());
                params.put("name",firstname);
                params.put("pincode",pincode);
                params.put("surname",lastname);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                SenderRequestManager.getInstance(context).sendRequest( callback,AppConfig.ipayRemitterUrl, params);

            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {

            // TAG is logged before the exception so Crashlytics reports show which screen failed.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
        }
    }

    /**
     * Verifies the OTP against the remitter id held in the session, with the same progress and
     * offline handling as sendCreateSenderRequest.
     */
    public final void verifyOtp(final String otp) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put("mobile", session.getIpayCustomer());
                params.put("remitter_id", session.getIpayId());
                params.put("otp", otp);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                OtpRequestManager.getInstance(context).sendRequest(callback,
                        AppConfig.ipayRemitterValidateUrl, params);

            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void hideProgress() {
        // The guard makes a call with the dialog already closed do nothing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Shows the keyboard only if the view actually took focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Each validator returns false and shows its error for empty or whitespace-only text, hides
     * the error otherwise, and returns false if anything throws.
     */
    public final boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                errorAddress.setText(getString(R.string.err_msg_pincode));
                errorAddress.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                errorAddress.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateFirstName() {
        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                errorFirstName.setText(getString(R.string.err_msg_remitter_name));
                errorFirstName.setVisibility(View.VISIBLE);
                focusView(firstNameInput);
                return false;
            } else {
                errorFirstName.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                errorOtp.setText(getString(R.string.err_msg_otp));
                errorOtp.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            } else {
                errorOtp.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateSurname() {
        try {
            if (surnameInput.getText().toString().trim().length() < 1) {
                errorSurname.setText(getString(R.string.err_msg_remitter_surname));
                errorSurname.setVisibility(View.VISIBLE);
                focusView(surnameInput);
                return false;
            } else {
                errorSurname.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateUsername() {
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                errorUsername.setText(getString(R.string.err_msg_usernamep));
                errorUsername.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else if (usernameInput.getText().toString().trim().length() <= 9) {
                errorUsername.setText(getString(R.string.err_v_msg_usernamep));
                errorUsername.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else {
                errorUsername.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Revalidates one field after each edit, chosen by the id of the view it was built with. When
     * a field is emptied, its error is hidden instead of showing the empty-field message, so
     * missing input is only reported by the buttons.
     */
    public class FieldTextWatcher implements TextWatcher {

        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_address:
                        if (!addressInput.getText().toString().trim().isEmpty())
                            validateAddress();
                        else
                            errorAddress.setVisibility(View.GONE);
                        break;
                    case R.id.input_first:
                        if (!firstNameInput.getText().toString().trim().isEmpty())
                            validateFirstName();
                        else
                            errorFirstName.setVisibility(View.GONE);
                        break;
                    case R.id.input_surname:
                        if (!surnameInput.getText().toString().trim().isEmpty())
                            validateSurname();
                        else
                            errorSurname.setVisibility(View.GONE);
                        break;
                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty())
                            validateUsername();
                        else
                            errorUsername.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }



    /**
     * Result codes: TXN opens the OTP stage. TXN0 with flag "0" resets the form and closes the
     * screen once the alert is confirmed. TXN0 with flag "1" clears the fields and opens the tabs
     * screen on confirm. Anything else, including TXN0 with any other flag, shows an error alert
     * with the message.
     */
    @Override
    public void onResult(String result,String message) {
        try {
            // The progress dialog is hidden first, so it closes even if a later step throws, for
            // example on a null result.
            hideProgress();
            SweetAlertDialog dialog;

            if (result.equals("TXN")) {
                otpLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_sendotp).setVisibility(View.GONE);
                findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                // Locks name, surname and address so they stay as they were sent; the username
                // field stays editable.
                firstNameInput.setFocusable(false);
                firstNameInput.setEnabled(false);
                firstNameInput.setCursorVisible(false);
                firstNameInput.setKeyListener(null);

                surnameInput.setFocusable(false);
                surnameInput.setEnabled(false);
                surnameInput.setCursorVisible(false);
                surnameInput.setKeyListener(null);

                addressInput.setFocusable(false);
                addressInput.setEnabled(false);
                addressInput.setCursorVisible(false);
                addressInput.setKeyListener(null);

                dialog = new SweetAlertDialog(context, 2)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {

                                dialog.dismissWithAnimation();
                            }
                        });
            }else  if (result.equals("TXN0") &&  session.getIpayIsVerified().equals("0")) {

                // Returns to the first stage: OTP row hidden, send button shown, add button
                // hidden.
                otpLayout.setVisibility(View.GONE);

                findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);

                findViewById(R.id.btn_add).setVisibility(View.GONE);
                firstNameInput.setText("");
                surnameInput.setText("");
                addressInput.setText("");
                otpInput.setText("");
                dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(message)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {

                                dialog.dismissWithAnimation();
                                ((Activity) context).finish();
                            }
                        });
            }else if(result.equals("TXN0") &&  session.getIpayIsVerified().equals("1") ){
                firstNameInput.setText("");
                surnameInput.setText("");
                addressInput.setText("");
                otpInput.setText("");
                dialog = new SweetAlertDialog(context, 2)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                                // Opens the tabs screen with a custom transition and finishes this
                                // one, so going back does not return here.
                                startActivity(new Intent(context, IPayTabsActivity.class));
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                ((Activity) context).finish();

                               }
                        });
            }
            else{
                    // Shows only the server message and leaves the screen in its current stage.
                    dialog = new SweetAlertDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(message);
                }
                // Each branch assigns dialog, so exactly one alert is shown per result.
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
