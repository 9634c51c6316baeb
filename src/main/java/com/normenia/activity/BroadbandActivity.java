/*
 * Collects a subscriber number and amount for a broadband operator passed in by the launching
 * intent, confirms them in a dialog, posts a recharge request and then shows the outcome. onCreate
 * reads the operator extras and wires the recharge button and two text watchers. onClick runs
 * validateOperator, validateNumber and validateAmount in that order before the confirmation
 * dialog, whose Continue button calls sendRecharge. sendRecharge shows the shared progress dialog
 * and passes this activity as the RechargeCallback. onRechargeResult hides that dialog, refreshes
 * the session balance shown in balanceText and clears both inputs.
 */
package com.normenia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normenia.R;

import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;

import confirm.ConfirmDialog;

import image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import callback.RechargeCallback;

import logging.ErrorLogger;

import app.model.TransactionResult;

import app.network.RechargeClient;

import app.session.SessionManager;

public class BroadbandActivity extends AppCompatActivity implements View.OnClickListener, RechargeCallback {
    public static final String TAG = BroadbandActivity.class.getSimpleName();
    /**
     * Holds this activity as its own RechargeCallback so sendRecharge can hand it to
     * RechargeClient; set in onCreate.
     */
    public RechargeCallback callback;
    public Context context;
    public ApiHelper apiHelper;
    /**
     * These defaults are kept only when the launching intent has no extras; when extras exist,
     * each field is overwritten with the extra's value, which is null for a missing key.
     */
    public String title = "Recharge";
    public String operatorName = "";
    public String operatorCode = "";
    public String iconUrl = "";
    public Toolbar toolbar;
    public TextView balanceText, operatorText, errorNumber, amountError, marqueeText;
    public EditText numberInput, amountInput;
    public Button rechargeButton;
    public SessionManager session;
    public CoordinatorLayout coordinatorLayout;
    public ImageView icon;
    /**
     * Shared by sendRecharge, which shows it, and onRechargeResult, which hides it; onCreate makes
     * it non-cancelable so the user cannot dismiss it while a request is running.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onClick(final View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {

                        // The checks short-circuit: with no operator code the number and amount
                        // are not checked at all. With an empty number the amount is left
                        // untouched, so only the first failing field shows its error and takes
                        // focus.
                        if (validateOperator()) {


                            if (validateNumber() && validateAmount()) {


                                // The dialog reuses the icon already loaded into the icon view,
                                // shows the amount with the rupee prefix as its title and the
                                // number as its message; nothing is sent until Continue is
                                // pressed.
                                new ConfirmDialog.Builder(BroadbandActivity.this)
                                        .setIcon(icon.getDrawable())
                                        .setTitle(AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                                        .setSubtitle(operatorName)
                                        .setMessage(numberInput.getText().toString().trim())
                                        .setNegativeButtonColor(R.color.red)
                                        .setNegativeButtonText(getResources().getString(R.string.cancel)).setNegativeListener(new ConfirmDialog.CancelListener() {
                                    @Override
                                    public void onClick(View v, Dialog dialog) {


                                        dialog.dismiss();
                                    }
                                }).setPositiveButtonText(getResources().getString(R.string.Continue)).setPositiveButtonColor(R.color.green).setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onClick(View v, Dialog dialog) {

                                        dialog.dismiss();
                                        // Re-reads both fields at the moment Continue is pressed;
                                        // the two trailing empty strings fill the extra request
                                        // fields, which this screen does not use.
                                        sendRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, "", "");


                                    }
                                }).build().show();


                            }
                        }
                        // Runs whether or not validation passed, so the keyboard is hidden after
                        // every tap; the final soft-input mode also overrides the ALWAYS_VISIBLE
                        // mode that focusView may have set during a failed check.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  rechclk()");
                        ErrorLogger.getInstance().logException(e);
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  onClk");
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Builds the request only when connected; otherwise it shows a warning-style alert
     * (SweetAlertDialog type 3) and sends nothing. param1 and param2 go out under keyField1 and
     * keyField2 even when they are empty.
     */
    public final void sendRecharge(final String number, final String amount, final String operator, final String param1, final String param2) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                final Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, number);
                params.put(AppConfig.keyOperator, operator);
                params.put(AppConfig.keyAmountAlt, amount);
                params.put(AppConfig.keyField1, param1);
                params.put(AppConfig.keyField2, param2);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The progress dialog shown above stays up until onRechargeResult hides it.
                RechargeClient.getInstance(context).request(callback, AppConfig.rechargeUrl, params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oRC");
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Passes when the trimmed number has at least one character. For example, "  " trims to "" and
     * fails, showing err_msg_number and focusing the field; nothing beyond emptiness is checked,
     * and a pass hides any earlier error.
     */
    public final boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                errorNumber.setText(getString(R.string.err_msg_number));
                errorNumber.setVisibility(View.VISIBLE);
                focusView(numberInput);

                return false;
            } else {
                errorNumber.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateNumber");
            ErrorLogger.getInstance().logException(e);
        }

        return true;
    }

    /**
     * Uses the same rule as validateNumber, applied to the amount: only emptiness is checked, and
     * the text is not parsed as a number here.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                focusView(amountInput);

                return false;
            } else {
                amountError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateAmount");
            ErrorLogger.getInstance().logException(e);
        }

        return true;
    }

    /**
     * Switches the window to always show the keyboard only when the view actually took focus;
     * callers that want the keyboard hidden afterwards reset the mode themselves, as onCreate and
     * onClick do.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The mode is set to hidden both before and after focusView(numberInput) runs below; the
        // last call wins, so the number field starts focused with the keyboard closed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_broadband);
        context = BroadbandActivity.this;
        callback = BroadbandActivity.this;
        session = new SessionManager(context);
        apiHelper = new ApiHelper(context);
        progressDialog = new ProgressDialog(this);
        // Progress dialog
        progressDialog.setCancelable(false);

        // Getting the operator details from intent
        try {
            // Casts each extra to String, and a missing key yields null; validateOperator treats a
            // null or empty operatorCode as no operator selected.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                title = (String) extras.get(AppConfig.mplanTypeKey);
                operatorCode = (String) extras.get(AppConfig.mplanOpCodeKey);
                iconUrl = (String) extras.get(AppConfig.mplanOpIconKey);
                operatorName = (String) extras.get(AppConfig.mplanOpNameKey);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().logException(e);
        }

        coordinatorLayout = findViewById(R.id.coordinatorprepaid);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.broadbandBillTile);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
        marqueeText.setSelected(true);
        balanceText = findViewById(R.id.balance);
        // Double.valueOf followed by toString always renders a decimal point, so a stored balance
        // of 150 shows as the rupee prefix followed by "150.0".
        balanceText.setText(AppConfig.rupeePrefix + (Double.valueOf(session.getUserBalance()).toString()));

        icon = findViewById(R.id.icon);
        //load operator icon
        ImageLoader.load(icon, iconUrl, null);
        operatorText = findViewById(R.id.input_op);
        operatorText.setText(operatorName);
        numberInput = findViewById(R.id.input_number);
        // Focus is requested here, but the keyboard stays closed because of the soft-input reset
        // at the end of onCreate.
        focusView(numberInput);
        errorNumber = findViewById(R.id.errorNumber);
        amountInput = findViewById(R.id.input_amount);
        amountError = findViewById(R.id.errorinputAmount);
        rechargeButton = findViewById(R.id.recharge);
        //button click handler
        findViewById(R.id.recharge).setOnClickListener(this);
        //number validator
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        //amount validator
        amountInput.addTextChangedListener(new InputWatcher(amountInput));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns true only for a non-null, non-empty operatorCode. Otherwise it asks the user to pick
     * the operator again and returns false, which it also does if building the alert throws.
     */
    public final boolean validateOperator() {
        try {
            if (operatorCode != null && !operatorCode.equals("")) {
                return true;
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateOP");
            ErrorLogger.getInstance().logException(e);
        }
        return false;


    }

    /**
     * Gives each watched field live feedback as the user types; one class serves both inputs and
     * chooses its branch from the view id given to the constructor.
     */
    public class InputWatcher implements TextWatcher {
        public View view;

        public InputWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Non-empty text is re-validated, which hides a stale error. Emptied text only hides the
         * error, so a cleared field is not flagged until the recharge button is pressed.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_amount:
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();

                        // A lone "0" is cleared at once. Typing "0" passes validateAmount;
                        // setText("") then fires this watcher again, which takes the empty branch
                        // and hides the error. Only the exact text "0" is cleared, so "05" or
                        // "0.5" stay.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        }
                    } else {
                        amountError.setVisibility(View.GONE);
                    }
                    break;

                case R.id.input_number:
                    try {

                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errorNumber.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  input_pn");
                        ErrorLogger.getInstance().logException(e);
                    }


                    break;

            }
        }

        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * hideProgress runs first so the result alert is not left under the progress dialog.
     */
    @Override
    public void onRechargeResult(String type, String message, TransactionResult response) {

        try {

            hideProgress();
            // Only type "RECHARGE" with a response object reaches the status branches. "RECHARGE"
            // with a null response falls through to the generic server message, as does any type
            // other than "ERROR".
            if (type.equals("RECHARGE") && response != null) {
                // SUCCESS, PENDING and FAILED each store the balance returned in the response and
                // redraw balanceText. SUCCESS and PENDING use the success style (2) and FAILED
                // uses the error style (1).
                if (response.getStatus().equals("SUCCESS")) {
                    session.setBalance(response.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix + (Double.valueOf(session.getUserBalance()).toString()));
                    new SweetAlertDialog(context, 2)
                            .setTitleText(response.getStatus())
                            .setContentText(response.getMessage())
                            .show();
                } else if (response.getStatus().equals("PENDING")) {
                    session.setBalance(response.getBalance());

                    balanceText.setText(AppConfig.rupeePrefix + (Double.valueOf(session.getUserBalance()).toString()));
                    new SweetAlertDialog(context, 2)
                            .setTitleText(response.getStatus())
                            .setContentText(response.getMessage())
                            .show();
                } else if (response.getStatus().equals("FAILED")) {
                    session.setBalance(response.getBalance());

                    balanceText.setText(AppConfig.rupeePrefix + (Double.valueOf(session.getUserBalance()).toString()));
                    new SweetAlertDialog(context, 1)
                            .setTitleText(response.getStatus())
                            .setContentText(response.getMessage())
                            .show();
                } else {
                    // Any other status keeps the old balance and shows the server's status and
                    // message in the error style.
                    new SweetAlertDialog(context, 1)
                            .setTitleText(response.getStatus())
                            .setContentText(response.getMessage())
                            .show();
                }
                // Both inputs are cleared after any RECHARGE response, whatever its status, so a
                // repeated recharge needs the values typed again.
                numberInput.setText("");
                amountInput.setText("");
            } else {
                if (type.equals("ERROR")) {
                    new SweetAlertDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                } else {
                    new SweetAlertDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server))
                            .show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oR");
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * showing the progress dialog
     */

    public final void showProgress() {
        // The isShowing guards here and in hideProgress mean repeated calls neither stack dialogs
        // nor dismiss one that is already gone.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * hiding the progress dialog
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
