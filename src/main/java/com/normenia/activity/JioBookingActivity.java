/*
 * Runs a booking screen that takes a mobile number, gets and verifies an OTP for it, collects
 * name, address, pincode and amount, and then submits a recharge request, while showing the wallet
 * balance and a terms page in a WebView. The steps must happen in order: Get OTP sends the number,
 * Validate sends the number and OTP, and only a result of "S" in onResult hides Validate, shows
 * the recharge button and locks the number and OTP fields. The recharge click runs every
 * validator, asks for confirmation and posts the request. onRechargeResult reports the outcome
 * and, for SUCCESS, PENDING and FAILED, stores the returned balance; tapping OK clears the number
 * and amount and reopens the OTP step through resetOtp. One ProgressDialog is shared by the three
 * network calls and the terms page loading, and the operator code and balance are read from
 * SessionManager rather than from the screen.
 */
package com.normenia.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import callback.RechargeCallback;
import app.listener.ResponseListener;
import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;
import confirm.ConfirmDialog;
import logging.ErrorLogger;
import app.model.TransactionResult;
import app.network.RechargeClient;
import app.network.StatusRequestLoader;
import network.VerifyOtpClient;
import app.session.SessionManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener, as the recharge callback (onRechargeResult) and as the OTP
 * response listener (onResult), so every button press and every network reply comes back to this
 * one instance.
 */
public class JioBookingActivity extends AppCompatActivity implements View.OnClickListener, RechargeCallback, ResponseListener {
    /**
     * Prefix for the messages sent to ErrorLogger from each catch block.
     */
    private static final String TAG = JioBookingActivity.class.getSimpleName();
    private SessionManager session;
    private Context context;
    /**
     * Shared by requestOtp, verifyOtp, sendRecharge and the terms WebView; it is built as
     * non-cancelable, so only hideProgress closes it.
     */
    private ProgressDialog progressDialog;
    private TextView marqueeText;
    private TextView balanceText;
    private EditText numberInput;
    private EditText otpInput,nameInput,amountInput,addressInput,pincodeInput;
    private TextView numberError;
    private TextView otpError,nameError,addressError,pincodeError;
    private ImageView iconView;
    private Button rechargeButton;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    /**
     * Holds this activity so that RechargeClient delivers its outcome to onRechargeResult.
     */
    private RechargeCallback rechargeCallback;
    private TextView amountError;
    private ApiHelper apiHelper;
    private WebView termsWebView;
    /**
     * Holds this activity so that both OTP clients deliver their outcome to onResult.
     */
    private ResponseListener otpListener;

    /**
     * Wires the views, fills in the notice, balance and saved amount, attaches the listeners and
     * watchers, hides the recharge button until an OTP is verified, and starts loading the terms
     * page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the layout is inflated so the keyboard does not open on the first focused
        // field.
        getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(com.normenia.R.layout.activity_jiobooking);

        context = JioBookingActivity.this;
        rechargeCallback = this;
        otpListener = this;

        session = new SessionManager(context);
        apiHelper = new ApiHelper(context);
        progressDialog = new ProgressDialog(this);
        // Back and outside taps cannot close the spinner, so it stays up until a reply or a
        // page-finished event calls hideProgress.
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(com.normenia.R.id.coordinatorjiobooking);
        toolbar = findViewById(com.normenia.R.id.toolbar);
        toolbar.setTitle(AppConfig.jioPhoneBookingTile);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //for run the marque
        marqueeText = findViewById(com.normenia.R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The notice is stored as HTML and rendered with its markup. A single-line TextView only
        // scrolls as a marquee while it is selected, which is why setSelected(true) follows.
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
        marqueeText.setSelected(true);
        balanceText = findViewById(com.normenia.R.id.balance);
        // The balance is printed through Double's toString, so a stored balance of 150 appears as
        // the prefix followed by "150.0", and 150.5 as "150.5".
        balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

        iconView = findViewById(com.normenia.R.id.icon);
        //number validation
        numberInput = findViewById(com.normenia.R.id.input_number);
        numberError = findViewById(com.normenia.R.id.errorNumber);
        focusView(numberInput);

        //otp validation
        otpInput = findViewById(com.normenia.R.id.input_otp);
        otpError = findViewById(com.normenia.R.id.errorotp);
        //name validation
        nameInput = findViewById(com.normenia.R.id.input_name);
        nameError = findViewById(com.normenia.R.id.errorname);
        //address validation
        addressInput = findViewById(com.normenia.R.id.input_address);
        addressError = findViewById(com.normenia.R.id.erroraddress);
        //pincode validation
        pincodeInput = findViewById(com.normenia.R.id.input_pincode);
        pincodeError = findViewById(com.normenia.R.id.errorpincode);
        //amount validation
        amountInput = findViewById(com.normenia.R.id.input_amount);
        // Pre-filled from the session before the watchers are attached, so this setText does not
        // trigger validateAmount.
        amountInput.setText(session.getJioBookingAmount());
        amountError = findViewById(com.normenia.R.id.errorinputAmount);

        rechargeButton = findViewById(com.normenia.R.id.recharge);

        findViewById(com.normenia.R.id.getotp).setOnClickListener(this);
        findViewById(com.normenia.R.id.validateotp).setOnClickListener(this);
        findViewById(com.normenia.R.id.recharge).setOnClickListener(this);
        // The recharge button starts hidden. onResult shows it only after a verification result of
        // "S", and resetOtp hides it again.
        findViewById(com.normenia.R.id.recharge).setVisibility(View.GONE);


        // Each field gets its own watcher instance, which remembers the view it was created for
        // and picks the matching validator by that view's id.
        numberInput.addTextChangedListener(new FieldTextWatcher(numberInput));
        otpInput.addTextChangedListener(new FieldTextWatcher(otpInput));
        nameInput.addTextChangedListener(new FieldTextWatcher(nameInput));
        addressInput.addTextChangedListener(new FieldTextWatcher(addressInput));
        pincodeInput.addTextChangedListener(new FieldTextWatcher(pincodeInput));
        amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));

        // Applied again after focusView(numberInput) may have set the mode to always visible, so
        // the screen opens without the keyboard.
        getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        termsWebView = findViewById(com.normenia.R.id.content);
        // The custom client shows the shared progress dialog while the page loads and keeps every
        // link inside this WebView.
        termsWebView.setWebViewClient(new TermsWebViewClient());
        termsWebView.getSettings().setLoadsImagesAutomatically(true);
        termsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The terms path is appended directly to the configured base URL.
        termsWebView.loadUrl(AppConfig.baseUrl + "/jiophoneterms");
    }

    /**
     * Dispatches the three buttons by view id. The outer catch logs anything thrown by the
     * recharge branch, which has no try block of its own.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case com.normenia.R.id.validateotp:
                    try {
                        // The OTP is sent only when the OTP field is non-empty; otherwise
                        // validateOtp shows its error and moves focus there.
                        if (validateOtp()) {
                            verifyOtp(numberInput.getText().toString().trim(), otpInput.getText().toString().trim());
                        }
                        // Runs whether or not validation passed, so the keyboard ends hidden even
                        // after a failed check has focused a field. The window token of
                        // amountInput serves for the whole window, so the keyboard closes
                        // whichever field had focus.
                        @SuppressLint("WrongConstant") InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  mdi_clipboard_account");
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;
                case com.normenia.R.id.getotp:
                    try {
                        // Requires at least 10 characters after trimming, as checked in
                        // validateNumber, before the OTP request is sent.
                        if (validateNumber()) {
                            requestOtp(numberInput.getText().toString().trim());
                        }
                        @SuppressLint("WrongConstant") InputMethodManager immotp = (InputMethodManager) getSystemService("input_method");
                        immotp.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  mdi_clipboard_account");
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;
                case com.normenia.R.id.recharge:
                    // Validation, confirmation and the request itself are all handled in rechClk.
                    rechClk();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  onClk");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    //check validation for recharge and proceed for recharge
    private void rechClk() {
        try {
            // The && chain stops at the first failure, so only that check shows its error and
            // takes focus; later fields are not checked, and any error labels they already show
            // stay as they are. The operator is checked first, and it comes from the session
            // rather than from a field.
            if (validateOperator()&&validateNumber() && validateOtp() && validateName() && validateAddress() && validatePincode() && validateAmount()) {
                // The confirmation shows the prefixed amount as the title and the number as the
                // description; nothing is sent unless the positive button is pressed.
                new ConfirmDialog.Builder(JioBookingActivity.this)
                        .setIcon(iconView.getDrawable())
                        .setTitle(AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                        .setMessage(AppConfig.jioPhoneLabel)
                        .setDescription(numberInput.getText().toString().trim())

                        .setNegativeButtonColor(com.normenia.R.color.red)
                        .setNegativeButtonText(getResources().getString(com.normenia.R.string.cancel))
                        .setNegativeListener(new ConfirmDialog.CancelListener() {
                            @Override
                            public void onClick(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        })

                        .setPositiveButtonText(getResources().getString(com.normenia.R.string.Continue))
                        .setPositiveButtonColor(com.normenia.R.color.green)
                        .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onClick(View view, Dialog dialog) {
                                dialog.dismiss();
                                // Each part is URL-encoded before joining, so a "|" typed by the
                                // user becomes %7C and cannot be confused with the separators.
                                String name = encode(nameInput.getText().toString().trim());
                                String address = encode(addressInput.getText().toString().trim());
                                // For example, name "Ravi Kumar", address "12 Main St" and pincode
                                // "560001" give "Ravi+Kumar|12+Main+St|560001", because URLEncoder
                                // turns spaces into "+".
                                String field2 = name+"|"+address+"|"+encode(pincodeInput.getText().toString().trim());
                                // type is always "1" here and travels as field1.
                                // session.getJioBookingOp() is passed as op, but sendRecharge reads
                                // the operator from the session again instead of using this
                                // argument.
                                sendRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), session.getJioBookingOp(),"1",field2);
                            }
                        })
                        .build()
                        .show();
            }
            // Reached whether the checks passed or failed, so the keyboard is closed in both
            // cases.
            @SuppressLint("WrongConstant") InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  rechclk()");
            ErrorLogger.getInstance().recordException(e);
        }

    }

    /**
     * Checks only the trimmed length. An empty field gives the required-mobile message, lengths 1
     * to 9 give the invalid-mobile message, and 10 or more pass, for example "98765" fails and
     * "9876543210" passes. There is no upper limit and no digit check.
     */
    private boolean validateNumber() {

        try {

            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(com.normenia.R.string.err_msg_mobile));
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                numberError.setText(getString(com.normenia.R.string.err_msg_vmobile));
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            // If reading the field throws, the exception is logged and the number counts as valid.
            // The other field validators behave the same way.
            return true;
        }
    }


    //function for check operator
    private boolean validateOperator() {

        try {

            // Reads the operator code saved in the session. A null or empty code stops the
            // recharge and shows an alert asking the user to select the operator again.
            if (session.getJioBookingOp() == null || session.getJioBookingOp().length() < 1) {
                Dialog opDialog = new SweetAlertDialog(context, 3).setTitleText(context.getResources().getString(com.normenia.R.string.oops)).setContentText(context.getResources().getString(com.normenia.R.string.select_op_again));
                opDialog.show();
                return false;

            } else {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateOP");
            ErrorLogger.getInstance().recordException(e);
            // Unlike the field validators, an exception here blocks the recharge by returning
            // false.
            return false;
        }
    }

    /**
     * Requires only a non-empty trimmed OTP; length and content are left to the server.
     */
    private boolean validateOtp() {

        try {

            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(com.normenia.R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            } else {
                otpError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Requires a non-empty trimmed name, shows the full-name message otherwise, and focuses the
     * field.
     */
    private boolean validateName() {

        try {

            if (nameInput.getText().toString().trim().length() < 1) {
                nameError.setText(getString(com.normenia.R.string.err_msg_fullname));
                nameError.setVisibility(View.VISIBLE);
                focusView(nameInput);
                return false;
            } else {
                nameError.setVisibility(View.GONE);
            }


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Requires a non-empty trimmed address, shows the address message otherwise, and focuses the
     * field.
     */
    private boolean validateAddress() {

        try {

            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(com.normenia.R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                addressError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Requires only a non-empty trimmed pincode; its length and digits are not checked here.
     */
    private boolean validatePincode() {

        try {

            if (pincodeInput.getText().toString().trim().length() < 1) {
                pincodeError.setText(getString(com.normenia.R.string.err_msg_pincode));
                pincodeError.setVisibility(View.VISIBLE);
                focusView(pincodeInput);
                return false;
            } else {
                pincodeError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Requires a non-empty trimmed amount; the value itself is not parsed or range-checked.
     */
    private boolean validateAmount() {

        try {

            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(com.normenia.R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            } else {
                amountError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateAmount");
            ErrorLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Sends the API token, the number and the response format to the OTP request endpoint. The
     * reply arrives in onResult, which also hides the progress dialog.
     */
    private void requestOtp(String number) {

        try {
            // When there is no connection, no request is made and no spinner is shown; only the
            // network alert appears.
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, number);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                StatusRequestLoader
                        .getInstance(context)
                        .sendRequest(otpListener, AppConfig.jioPhoneRequestOtpUrl, params);
            } else {
                Dialog dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(com.normenia.R.string.oops)).setContentText(getString(com.normenia.R.string.network_conn));
                dialog.show();
            }


        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the token, number, OTP and format to the OTP validation endpoint. A reply of "S" in
     * onResult is what unlocks the recharge button.
     */
    private void verifyOtp(String number, String otp) {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, number);
                params.put(AppConfig.keyOtp, otp);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                VerifyOtpClient
                        .getInstance(context)
                        .sendRequest(otpListener, AppConfig.jioPhoneValidateOtpUrl, params);
            } else {
                Dialog dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(com.normenia.R.string.oops)).setContentText(getString(com.normenia.R.string.network_conn));
                dialog.show();
            }


        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts the recharge and lets RechargeClient report to onRechargeResult. Operator, amount and
     * the two extra fields travel under the keys shown, with the pipe-joined customer details in
     * field2.
     */
    private void sendRecharge(String mobile, String amount, String op,String type,String t_no) {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, mobile);
                // The operator is read from the session here, so the op parameter has no effect on
                // the request.
                params.put(AppConfig.keyOperator, session.getJioBookingOp());
                params.put(AppConfig.keyAmountAlt, amount);
                params.put(AppConfig.keyField1, type);
                params.put(AppConfig.keyField2, t_no);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The progress dialog was shown just above and is closed in onRechargeResult.
                RechargeClient
                        .getInstance(context)
                        .request(rechargeCallback, AppConfig.rechargeUrl, params);
            } else {
                Dialog dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(com.normenia.R.string.oops)).setContentText(getString(com.normenia.R.string.network_conn));
                dialog.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oRC");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Requests focus and, only if the view actually takes it, switches the soft input mode so the
     * keyboard shows. The OTP field stops being focusable after verification, so this call then
     * changes nothing.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * One watcher class serves all six inputs. It validates as the user types but hides the error
     * instead of complaining when a field becomes empty, so the required-field messages appear
     * only from the button checks.
     */
    private class FieldTextWatcher implements TextWatcher {

        private View view;

        private FieldTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every edit, including programmatic setText calls. Clearing a field after a
         * booking therefore only hides its error label.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                // The validator may focus this same field; since the user is already typing in it,
                // focus does not move.
                case com.normenia.R.id.input_number:

                    try {
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            numberError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG);
                        ErrorLogger.getInstance().recordException(e);
                    }

                    break;

                case com.normenia.R.id.input_otp:

                    try {
                        if (!otpInput.getText().toString().trim().isEmpty()) {
                            validateOtp();
                        } else {
                            otpError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG);
                        ErrorLogger.getInstance().recordException(e);
                    }

                    break;
                case com.normenia.R.id.input_name:

                    try {
                        if (!nameInput.getText().toString().trim().isEmpty()) {
                            validateName();
                        } else {
                            nameError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG);
                        ErrorLogger.getInstance().recordException(e);
                    }

                    break;
                case com.normenia.R.id.input_address:

                    try {
                        if (!addressInput.getText().toString().trim().isEmpty()) {
                            validateAddress();
                        } else {
                            addressError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG);
                        ErrorLogger.getInstance().recordException(e);
                    }

                    break;
                case com.normenia.R.id.input_pincode:

                    try {
                        if (!pincodeInput.getText().toString().trim().isEmpty()) {
                            validatePincode();
                        } else {
                            pincodeError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG);
                        ErrorLogger.getInstance().recordException(e);
                    }

                    break;
                case com.normenia.R.id.input_amount:

                    // No try block is needed here because validateAmount catches its own
                    // exceptions.
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                    } else {
                        amountError.setVisibility(View.GONE);
                    }

                    break;

            }
        }

        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Handles the recharge reply. The transaction model is used only when the result is exactly
     * "RECHARGE" and the model is non-null; every other reply shows an alert and leaves the form
     * as it was.
     */
    @Override
    public void onRechargeResult(final String result, String message, final TransactionResult model) {

        try {
            // Done first, so the spinner closes even if anything below throws into the catch.
            hideProgress();

            // A null result or null status throws here and is only logged by the catch, so no
            // dialog appears in that case.
            if (!result.equals("RECHARGE") || model == null) {
                Dialog dialog;
                // An "ERROR" result shows the message passed in; any other result shows the
                // generic server message from resources.
                if (result.equals("ERROR")) {
                    dialog = new SweetAlertDialog(context, 3)
                            .setTitleText(getString(com.normenia.R.string.oops)).setContentText(message);
                } else {
                    dialog = new SweetAlertDialog(context, 3)
                            .setTitleText(getString(com.normenia.R.string.oops)).setContentText(getString(com.normenia.R.string.server));
                }
                dialog.show();
            } else if (model != null) {

                // The status is compared exactly and case-sensitively; a value outside the three
                // known ones falls through to the last branch.
                if (model.getStatus().equals("SUCCESS")) {

                    //then udate user balance
                    session.setBalance(model.getBalance());
                    //show wallet balance
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

                    // Built after the new balance has been stored and redrawn. The message lists
                    // the label, the number and the amount read from the fields, which are still
                    // filled at this point. With null negative text, OK is the only way to close
                    // this non-cancelable dialog.
                    new ConfirmDialog.Builder(JioBookingActivity.this)
                            .setIcon(iconView.getDrawable())
                            .setCancelable(false)
                            .setTitle(model.getStatus())
                            .setTitleColor(com.normenia.R.color.green)
                            .setMessage(AppConfig.jioPhoneLabel + "\n" + numberInput.getText().toString().trim() + "\n" + AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                            .setMessageColor(com.normenia.R.color.black)
                            .setDescription(model.getMessage())
                            .setDescriptionColor(com.normenia.R.color.black)
                            .setNegativeButtonColor(com.normenia.R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(com.normenia.R.string.ok))
                            .setPositiveButtonColor(com.normenia.R.color.green)
                            .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    // Closes the dialog before clearing the fields.
                                    dialog.dismiss();
                                    // Name, address and pincode are kept so another booking can
                                    // reuse them; the next number needs a new OTP.
                                    numberInput.setText("");
                                    // Clearing fires the watchers, which only hide the error
                                    // labels for empty text.
                                    amountInput.setText("");
                                    // Unlocks the number and OTP fields and swaps the recharge
                                    // button back to Validate, so the next booking must request
                                    // and verify a new OTP.
                                    resetOtp();
                                }
                            })
                            .build()
                            .show();

                } else if (model.getStatus().equals("PENDING")) {
                    //then udate user balance
                    session.setBalance(model.getBalance());
                    //show wallet balance
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

                    // Pending bookings also update the balance and get a green title, the same as
                    // successful ones.
                    new ConfirmDialog.Builder(JioBookingActivity.this)
                            .setIcon(iconView.getDrawable())
                            .setCancelable(false)
                            .setTitle(model.getStatus())
                            .setTitleColor(com.normenia.R.color.green)
                            .setMessage(AppConfig.jioPhoneLabel + "\n" + numberInput.getText().toString().trim() + "\n" + AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                            .setMessageColor(com.normenia.R.color.black)
                            .setDescription(model.getMessage())
                            .setDescriptionColor(com.normenia.R.color.black)
                            .setNegativeButtonColor(com.normenia.R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(com.normenia.R.string.ok))
                            .setPositiveButtonColor(com.normenia.R.color.green)
                            .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                // Same reset as the success case, so a pending booking also leaves
                                // the form ready for a new number.
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    numberInput.setText("");
                                    amountInput.setText("");
                                    resetOtp();
                                }
                            })
                            .build()
                            .show();

                } else if (model.getStatus().equals("FAILED")) {
                    //then udate user balance
                    session.setBalance(model.getBalance());
                    //show wallet balance
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

                    // A failed booking still stores the returned balance but uses the error color
                    // for the title and the OK button.
                    new ConfirmDialog.Builder(JioBookingActivity.this)
                            .setIcon(iconView.getDrawable())
                            .setCancelable(false)
                            .setTitle(model.getStatus())
                            .setTitleColor(com.normenia.R.color.c_error_red)
                            .setMessage(AppConfig.jioPhoneLabel + "\n" + numberInput.getText().toString().trim() + "\n" + AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                            .setMessageColor(com.normenia.R.color.black)
                            .setDescription(model.getMessage())
                            .setDescriptionColor(com.normenia.R.color.black)
                            .setNegativeButtonColor(com.normenia.R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(com.normenia.R.string.ok))
                            .setPositiveButtonColor(com.normenia.R.color.c_error_red)
                            .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                // Same reset as the other statuses; the customer details stay in
                                // place for a retry.
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    numberInput.setText("");
                                    amountInput.setText("");
                                    resetOtp();
                                }
                            })
                            .build()
                            .show();

                } else {

                    // For any other status the balance is not updated, but the dialog and reset
                    // are the same as for FAILED.
                    new ConfirmDialog.Builder(JioBookingActivity.this)
                            .setIcon(iconView.getDrawable())
                            .setCancelable(false)
                            .setTitle(model.getStatus())
                            .setTitleColor(com.normenia.R.color.c_error_red)
                            .setMessage(AppConfig.jioPhoneLabel + "\n" + numberInput.getText().toString().trim() + "\n" + AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                            .setMessageColor(com.normenia.R.color.black)
                            .setDescription(model.getMessage())
                            .setDescriptionColor(com.normenia.R.color.black)
                            .setNegativeButtonColor(com.normenia.R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(com.normenia.R.string.ok))
                            .setPositiveButtonColor(com.normenia.R.color.c_error_red)
                            .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                // Clears the number and amount and reopens the OTP step.
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    numberInput.setText("");
                                    amountInput.setText("");
                                    resetOtp();
                                }
                            })
                            .build()
                            .show();

                }


            }
        } catch (Exception e) {
            // Anything thrown above, such as a null status, ends up here; the spinner has already
            // been closed.
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oR");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Checks isShowing first, so it can be called whether or not the spinner is up, for example
     * from both a network reply and a page-finished event.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Skips show when the dialog is already visible, so overlapping page loads and requests do not
     * stack calls.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //encode string into utf-8 format
    private String encode(String value) {
        // Returns the form-URL-encoded UTF-8 text for a non-empty value, for example "A&B" becomes
        // "A%26B". A null or empty value, or a failed encoding, returns "".
        try {
            if (value != null && value.length() > 0) {
                return URLEncoder.encode(value, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }

        return "";
    }

    /**
     * Links the terms page to the shared progress dialog: loading starts show it and loading ends
     * hide it.
     */
    public class TermsWebViewClient extends WebViewClient {

        /**
         * Runs for every page load, including links opened inside the page.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress();
        }

        /**
         * Sets the wait message before showing, because the same dialog may last have been used
         * for a request.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.setMessage(AppConfig.pleaseWaitMessage);
            showProgress();
        }

        /**
         * Loads every link into this same WebView and returns true to tell the WebView the URL has
         * been handled.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Handles replies from both the OTP request and the OTP validation, so the branch depends only
     * on the result string. Only "S" and "F" change the buttons; every branch assigns a dialog, so
     * the show call after the branches always has one.
     */
    @Override
    public void onResult(String result, String message) {
        try {
            hideProgress();
            Dialog dialog = null;
            // "SUCCESS" only shows a success dialog with the server message; the buttons and
            // fields stay as they are.
            if (result.equals("SUCCESS")) {
                dialog = new SweetAlertDialog(context, 2)
                        .setTitleText(getString(com.normenia.R.string.success)).setContentText(message);

            } else if (result.equals("S")) {

                // Verification passed: Validate is hidden and the recharge button shown, the
                // reverse of resetOtp.
                findViewById(com.normenia.R.id.validateotp).setVisibility(View.GONE);
                findViewById(com.normenia.R.id.recharge).setVisibility(View.VISIBLE);

                // Puts the cursor after the last OTP digit before the field is locked.
                otpInput.setSelection(otpInput.length());
                // Removing focusability, the enabled state and the key listener together makes the
                // verified OTP read-only. The OTP sent with the recharge validation therefore
                // cannot be changed after verification, nor the number it was verified for.
                numberInput.setEnabled(false);
                otpInput.setFocusable(false);
                otpInput.setEnabled(false);
                otpInput.setCursorVisible(false);
                otpInput.setKeyListener(null);
                otpInput.setBackgroundColor(Color.TRANSPARENT);

                dialog = new SweetAlertDialog(context, 2)
                        .setTitleText(getString(com.normenia.R.string.success)).setContentText(message);

            } else if (result.equals("F")) {

                // A failed verification keeps Validate visible and the recharge button hidden, so
                // the user can correct the OTP and try again.
                findViewById(com.normenia.R.id.validateotp).setVisibility(View.VISIBLE);
                findViewById(com.normenia.R.id.recharge).setVisibility(View.GONE);

                dialog = new SweetAlertDialog(context, 1)
                        .setTitleText(getString(com.normenia.R.string.oops)).setContentText(message);

            } else if (result.equals("FAILED")) {
                // "FAILED", "ERROR" and any unknown result only show an alert; "ERROR" and unknown
                // results use the same dialog type.
                dialog = new SweetAlertDialog(context, 1)
                        .setTitleText(getString(com.normenia.R.string.oops)).setContentText(message);
            } else if (result.equals("ERROR")) {
                dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(com.normenia.R.string.oops)).setContentText(message);
            } else {
                dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(com.normenia.R.string.oops)).setContentText(message);
            }

            // Shown for every branch once the button and field changes have been made.
            dialog.show();

        } catch (Exception e) {
            // If any step above throws, the view with id card_view is hidden before the exception
            // is logged.
            findViewById(com.normenia.R.id.card_view).setVisibility(View.GONE);
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /** Clears the OTP field and opens it again, so that the next booking verifies a new OTP. */
    private void resetOtp() {
        numberInput.setEnabled(true);
        otpInput.setText("");
        otpInput.setEnabled(true);
        // Reverses setFocusable(false) from onResult so the field can take focus again.
        otpInput.setFocusableInTouchMode(true);
        otpInput.setCursorVisible(true);
        // Restores typing with a key listener that accepts only the digits 0 to 9, replacing the
        // null listener set after verification.
        otpInput.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789"));
        // Shows Validate and hides the recharge button, so no recharge can start until a new OTP
        // is verified.
        findViewById(com.normenia.R.id.validateotp).setVisibility(View.VISIBLE);
        findViewById(com.normenia.R.id.recharge).setVisibility(View.GONE);
    }
}
