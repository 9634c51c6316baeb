/*
 * Drives a gas bill payment screen. onCreate reads the operator code, name and icon URL from the
 * launching intent's extras, fills the views from the session and attaches a watcher to both input
 * fields. Pressing the recharge button checks the operator, the number and the amount, then opens
 * a confirmation dialog whose positive button calls submitRecharge, which posts the form through
 * RechargeClient with this activity as callback. onRechargeResult closes the progress dialog,
 * updates the stored and shown balance for known statuses, reports the outcome and clears the
 * inputs.
 */
package com.normenia.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.normenia.R;

import app.network.RechargeClient;

import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.MessageFormatter;
import app.config.NetworkUtils;

import app.model.TransactionResult;

import app.session.SessionManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import callback.RechargeCallback;


import confirm.ConfirmDialog;

import image.ImageLoader;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

// gas activity
public class GasActivity extends AppCompatActivity implements View.OnClickListener, RechargeCallback {
    /**
     * Prefix for every ErrorLogger entry; each catch block appends a short suffix that names where
     * the failure happened.
     */
    private static final String TAG = GasActivity.class.getSimpleName();
    private EditText customerNumberInput, amountInput;
    private Button rechargeButton;
    private TextView errorNumberText, errorAmountText, marqueeText, operatorText, balanceText;
    private ImageView operatorIcon;
    private ProgressDialog progressDialog;

    private SessionManager userSession;
    private Context context;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    /**
     * Holds this activity and is passed to RechargeClient in submitRecharge, so the reply comes
     * back to onRechargeResult here.
     */
    private RechargeCallback responseListener;
    private ApiHelper apiHelper;
    /**
     * When the intent carries extras, Bundle.get overwrites these four defaults and returns null
     * for a missing key; validateOperator treats a null code the same as an empty one.
     */
    private String rechargeType = "Recharge";
    private String operatorName = "";
    private String operatorCode = "";
    private String operatorIconUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //gets called when the activity is launched  or created
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas);

        context = this;
        // This activity passes itself as the RechargeCallback, so RechargeClient replies arrive in
        // onResponse.
        responseListener = this;
        userSession = new SessionManager(context);
        apiHelper = new ApiHelper(context);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request is in flight; only
        // hideProgress closes it.
        progressDialog.setCancelable(false);

        try {
            Bundle intentbundle = getIntent().getExtras();
            if (intentbundle != null) {
                // Each value is cast to String; an extra of another type throws, the catch logs
                // it, and the fields after it keep their earlier values.
                rechargeType = (String) intentbundle.get(AppConfig.mplanTypeKey);
                operatorCode = (String) intentbundle.get(AppConfig.mplanOpCodeKey);
                operatorIconUrl = (String) intentbundle.get(AppConfig.mplanOpIconKey);
                operatorName = (String) intentbundle.get(AppConfig.mplanOpNameKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }

        coordinatorLayout = findViewById(R.id.coordinatorprepaid);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.gasLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The session notice is rendered as HTML; a single-line TextView with marquee ellipsizing
        // scrolls only while selected, hence the next call.
        marqueeText.setText((Html.fromHtml(userSession.getNoticeHtml())));
        marqueeText.setSelected(true);

        balanceText = findViewById(R.id.balance);
        // The balance goes through Double.valueOf and toString, so a stored balance of 150 is
        // shown as the prefix followed by 150.0.
        balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(userSession.getUserBalance()).toString());

        operatorIcon = findViewById(R.id.icon);
        ImageLoader.load(operatorIcon, operatorIconUrl, null);

        operatorText = findViewById(R.id.input_op);
        operatorText.setText(operatorName);

        customerNumberInput = findViewById(R.id.input_number);
        errorNumberText = findViewById(R.id.errorNumber);

        amountInput = findViewById(R.id.input_amount);
        errorAmountText = findViewById(R.id.errorinputAmount);

        rechargeButton = findViewById(R.id.recharge);

        // The listener is attached through a second lookup of the same view that rechargeButton
        // holds.
        findViewById(R.id.recharge).setOnClickListener(this);
        customerNumberInput.addTextChangedListener(new InputTextWatcher(customerNumberInput));
        amountInput.addTextChangedListener(new InputTextWatcher(amountInput));
    }

    @Override
    public void onClick(View view) {
        //handles some designated  click events
        try {
            // Only the recharge button id is handled; clicks from any other view fall through and
            // do nothing.
            switch (view.getId()) {
                case R.id.recharge:
                    try {
                        // Short-circuit order matters: a missing operator stops before any field
                        // error is shown, and the number is checked before the amount, so only the
                        // first failing field takes focus.
                        if (validateOperator() && validateNumber() && validateAmount()) {
                            // The dialog shows the prefix and trimmed amount as its title, the
                            // operator name as subtitle, the customer number as message and the
                            // icon view's current drawable.
                            new ConfirmDialog.Builder(this).setIcon(operatorIcon.getDrawable())
                                    .setTitle(AppConfig.rupeePrefix + amountInput.getText().toString().trim()).setSubtitle(operatorName)
                                    .setMessage(customerNumberInput.getText().toString().trim())
                                    .setNegativeButtonColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setNegativeListener(new ConfirmDialog.CancelListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveButtonColor(R.color.green)
                                    .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // The fields are read again when Continue is pressed,
                                            // not when the button was clicked, and the two extra
                                            // request fields are sent as empty strings.
                                            submitRecharge(customerNumberInput.getText().toString().trim(),
                                                    amountInput.getText().toString().trim(), operatorCode, "", "");
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                        // Runs whatever the validation result, so the keyboard is dismissed and
                        // the window mode returned to hidden after every press.
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  rechclk()");
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  onClk");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    private boolean validateOperator() {
        try {
            // A null or empty code shows an alert telling the user to choose the operator again,
            // and blocks the recharge.
            if (operatorCode == null || operatorCode.equals("")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again)).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateOP");
            ErrorLogger.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validateNumber() {
        try {
            // Only blankness is checked: after trimming, any non-empty text passes with no format
            // or length rule, while spaces alone fail.
            if (customerNumberInput.getText().toString().trim().length() < 1) {
                errorNumberText.setText(getString(R.string.err_msg_customerid));
                errorNumberText.setVisibility(View.VISIBLE);
                focusView(customerNumberInput);
                return false;
            } else {
                errorNumberText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateNumber");
            ErrorLogger.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                errorAmountText.setText(getString(R.string.err_msg_amount));
                errorAmountText.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            } else {
                // Hiding the error here is what clears a message left by an earlier failed press
                // once the field is filled.
                errorAmountText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateAmount");
            ErrorLogger.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    private void focusView(View view) {
        // requestFocus returns true only when the view actually took focus, and only then is the
        // keyboard mode made always visible.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void submitRecharge(String mobileNumber, String amount, String networkCode, String stdCode, String altMobileNumber) {
        try {
            // When offline, an alert is shown and neither the progress dialog nor the request is
            // started.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                // The request carries the session API token, the customer number, the operator
                // code, the amount, the two extra fields and the response format key.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, userSession.getUserApiToken());
                params.put(AppConfig.keyMn, mobileNumber);
                params.put(AppConfig.keyOperator, networkCode);
                params.put(AppConfig.keyAmountAlt, amount);
                params.put(AppConfig.keyField1, stdCode);
                params.put(AppConfig.keyField2, altMobileNumber);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // RechargeClient receives responseListener, so its reply arrives in
                // onRechargeResult, which closes the progress dialog shown above.
                RechargeClient.getInstance(context).request(responseListener, AppConfig.rechargeUrl, params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oRC");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    private void showProgress() {
        // The isShowing guard makes repeated show and hide calls harmless.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRechargeResult(String status, String message, TransactionResult user) {
        try {
            hideProgress();
            // A RECHARGE status with a non-null result is reported by its inner status; ERROR
            // shows the server's message; any other status shows a generic server error string. A
            // null status throws and is logged by the catch.
            if (status.equals("RECHARGE") && user != null) {
                Dialog dialog;
                if (user.getStatus().equals("SUCCESS")) {
                    // SUCCESS, PENDING and FAILED all store the balance returned with the result
                    // and refresh the balance view; any other inner status leaves the balance
                    // unchanged.
                    userSession.setBalance(user.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(userSession.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText(MessageFormatter.format(context, user.getTitle()))
                            .setContentText(user.getMessage());
                } else if (user.getStatus().equals("PENDING")) {
                    userSession.setBalance(user.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(userSession.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText(getString(R.string.pending))
                            .setContentText(user.getMessage());
                } else if (user.getStatus().equals("FAILED")) {
                    userSession.setBalance(user.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(userSession.getUserBalance()).toString());
                    dialog =  new SweetAlertDialog(context, 1)
                            .setTitleText(MessageFormatter.format(context, user.getTitle()))
                            .setContentText(user.getMessage());
                } else {
                    dialog =  new SweetAlertDialog(context, 1)
                            .setTitleText(MessageFormatter.format(context, user.getTitle()))
                            .setContentText(user.getMessage());
                }
                dialog.show();
                // The inputs are cleared only after a RECHARGE reply. Clearing them fires the
                // watcher, which hides both errors and resets the button label.
                customerNumberInput.setText("");
                amountInput.setText("");
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oR");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Each instance is bound to one input view, and onTextChanged picks its branch from that
     * view's id.
     */
    private class InputTextWatcher implements TextWatcher {

        private View view;

        private InputTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //	when a particular edittext's text is changed, meaning either it is added, edited or deleted
            int id = view.getId();
            switch (id) {
                case R.id.input_number:
                    try {
                        // Non-blank text re-runs validateNumber, which hides the error; blank text
                        // also just hides it, so the error message itself appears only after the
                        // button is pressed.
                        if (!customerNumberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errorNumberText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  input_pn");
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_amount:
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // an amount of zero is cleared
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            // Typing 250 makes the button read the recharge label, two spaces, the
                            // rupee prefix and 250.
                            rechargeButton.setText(getString(R.string.recharges) + "  " + AppConfig.rupeePrefix + amountInput.getText().toString().trim());
                        }
                    } else {
                        errorAmountText.setVisibility(View.GONE);
                        rechargeButton.setText(getString(R.string.recharges));
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    }
}
