/*
 * Collects an account number and an amount for the operator passed in the launching intent, checks
 * them, asks for confirmation and then sends a payment request through RechargeClient. onCreate
 * reads the operator extras and wires the views. A click on the recharge button runs
 * validateOperator, validateNumber and validateAmount in that order and opens a ConfirmDialog,
 * whose Continue button calls sendRecharge. sendRecharge shows the progress dialog and passes this
 * activity as the callback. onRechargeResult then hides the progress dialog, stores the returned
 * balance in the session, redraws the balance label and clears the inputs. FieldTextWatcher
 * re-runs the field checks while the user types.
 */
package com.normenia.activity;

import androidx.appcompat.app.AppCompatActivity;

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

import cn.pedant.SweetAlert.SweetAlertDialog;


import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;

import confirm.ConfirmDialog;

import image.ImageLoader;

import callback.RechargeCallback;

import logging.ErrorLogger;

import app.model.TransactionResult;

import app.network.RechargeClient;

import app.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class WaterBillActivity extends AppCompatActivity implements View.OnClickListener, RechargeCallback {


    private EditText mobileNumberInput;
    private TextView errorMobileNumber;

    private EditText amountInput;
    private TextView errorAmount;


    private Button rechargeButton;

    CoordinatorLayout coordinatorLayout;
    private Context context;
    private Toolbar toolbar;
    ProgressDialog progressDialog;

    private SessionManager session;
    private ApiHelper apiHelper;

    private TextView marqueeText;
    private TextView balanceText;
    private ImageView operatorIcon;
    private TextView operatorNameInput;
    private RechargeCallback responseListener;

    private String rechargeType = "Recharge";
    /**
     * Filled from the intent extras in onCreate; a missing extra leaves null here, which
     * validateOperator treats like an empty id.
     */
    private String operatorName = "";
    private String operatorId = "";
    private String operatorIcon_Url = "";
    private static final String TAG = WaterBillActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep the keypad hidden on start
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterbill);

        context = this;
        responseListener = this;
        session = new SessionManager(context);
        apiHelper = new ApiHelper(context);


        progressDialog = new ProgressDialog(WaterBillActivity.this);
        progressDialog.setCancelable(false);
        try {
            // Each extra is cast to String, so a missing key yields null. A non-String value
            // throws, is caught and logged, and keeps the fields assigned before it.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                rechargeType = (String) b.get(AppConfig.mplanTypeKey);
                operatorId = (String) b.get(AppConfig.mplanOpCodeKey);
                operatorIcon_Url =(String) b.get(AppConfig.mplanOpIconKey);
                operatorName = (String) b.get(AppConfig.mplanOpNameKey);

            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }

        coordinatorLayout = findViewById(R.id.coordinatorprepaid);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.waterBillTile);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // For Marquee text on top
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
        // The notice only scrolls in marquee style while the view is selected, so selection is set
        // after the text.
        marqueeText.setSelected(true);

        // Balance
        balanceText = findViewById(R.id.balance);
        // The balance goes through Double, so a stored 250 is shown as the prefix followed by
        // "250.0".
        balanceText.setText(AppConfig.rupeePrefix+Double.valueOf(session.getUserBalance()).toString());

        // Operator
        operatorIcon = findViewById(R.id.icon);
        ImageLoader.load(this.operatorIcon,this.operatorIcon_Url,null);

        operatorNameInput = findViewById(R.id.input_op);
        operatorNameInput.setText(operatorName);


        // Mobile Number
        mobileNumberInput = findViewById(R.id.input_number);
        // This sets the keypad to visible, but the hidden mode set at the end of onCreate replaces
        // it, so the field gets focus while the keypad stays closed.
        focusAndShowKeyboard(mobileNumberInput);
        errorMobileNumber = findViewById(R.id.errorNumber);

        // Amount
        amountInput = findViewById(R.id.input_amount);
        errorAmount = findViewById(R.id.errorinputAmount);

        // Recharge Buttons
        rechargeButton = findViewById(R.id.recharge);
        // The activity is the click listener, and onClick dispatches on the view id.
        rechargeButton.setOnClickListener(this);

        // Listener to validate input fields
        mobileNumberInput.addTextChangedListener(new FieldTextWatcher(mobileNumberInput));
        amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));

        // Close Keyboard
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The window's keypad mode is changed only when the view actually takes focus. The validators
     * use this to send the user to the field that failed.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * Builds the request map and hands it to RechargeClient with responseListener, which is this
     * activity, so the answer arrives in onRechargeResult. When there is no connection, only the
     * warning dialog is shown: no progress dialog and no request. Callers pass empty strings for
     * both optional fields.
     */
    private void sendRecharge(String account_no, String amount, String code , String optional1 , String optional2) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                // The progress dialog is shown before the request, so the hideProgress at the
                // start of onRechargeResult pairs with it. setCancelable(false) in onCreate keeps
                // the user from dismissing it meanwhile.
                showProgress();

                // Set the params to make the request

                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, account_no);
                params.put(AppConfig.keyOperator, code);
                params.put(AppConfig.keyAmountAlt, amount);
                params.put(AppConfig.keyField1, optional1);
                params.put(AppConfig.keyField2, optional2);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                RechargeClient.getInstance(context).request(responseListener, AppConfig.rechargeUrl, params);
            } else {

                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG+"  oRC");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Handles three cases. "RECHARGE" with a result shows the result's own status and message.
     * "ERROR" shows the second argument as the message text. Any other status shows the generic
     * server message. hideProgress runs first, so the progress dialog is gone even if a later step
     * throws, for example when status is null.
     */
    @Override
    public void onRechargeResult(String status, String device_token, TransactionResult result) {
        try {
            hideProgress();
            // If status is "RECHARGE" but result is null, the "ERROR" test also fails, so the
            // generic server message is shown.
            if (status.equals("RECHARGE") && result != null) {
                SweetAlertDialog dialog = null;
                // SUCCESS, PENDING and FAILED each copy the returned balance into the session and
                // then redraw the label from the session, so the label always shows the stored
                // value. Any other status leaves the balance untouched.
                if (result.getStatus().equals("SUCCESS")) {

                    session.setBalance(result.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix+Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText(result.getStatus()).setContentText(result.getMessage());

                } else if (result.getStatus().equals("PENDING")) {
                    session.setBalance(result.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix+Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText(result.getStatus()).setContentText(result.getMessage());
                } else if (result.getStatus().equals("FAILED")) {
                    session.setBalance(result.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix+Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 1)
                            .setTitleText(result.getStatus()).setContentText(result.getMessage());
                } else {
                    dialog = new SweetAlertDialog(context, 3)
                            .setTitleText(result.getStatus()).setContentText(result.getMessage());
                }
                // Every branch above assigns dialog, so it is never null here.
                dialog.show();
                // Inputs are cleared only on this path; after "ERROR" they are kept for a retry.
                // Clearing fires the watchers with empty text, which hide both error labels.
                mobileNumberInput.setText("");
                amountInput.setText("");

            } else if (status.equals("ERROR")) {
              SweetAlertDialog  dialog = new SweetAlertDialog(context, 1)
                        .setTitleText(getString(R.string.oops)).setContentText(device_token);
                dialog.show();
            } else {
             SweetAlertDialog   dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG+"  oR");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Both helpers check isShowing first, so repeated calls neither show the dialog twice nor
     * dismiss one that is already closed.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Text is trimmed before the length test, so "   " counts as empty. On failure the error label
     * is shown and focus goes back to the field.
     */
    private boolean validateNumber() {
        try {
            if (mobileNumberInput.getText().toString().trim().length() < 1) {
                errorMobileNumber.setText(getString(R.string.err_msg_acount_number));
                errorMobileNumber.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(mobileNumberInput);
                return false;
            } else {
                errorMobileNumber.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Only emptiness is checked here; any non-blank text such as "0.5" passes.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                errorAmount.setText(getString(R.string.err_msg_amount));
                errorAmount.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else {
                errorAmount.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG+"  validateAmount");
            ErrorLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Runs first in onClick, so a missing operator id blocks the request with a dialog asking the
     * user to pick the operator again, before any field error is shown.
     */
    private boolean validateOperator() {
        try {
            if (operatorId != null && !operatorId.equals("")) {
                return true;
            } else {
                SweetAlertDialog  dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again));
                dialog.show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG+"  validateOP");
            ErrorLogger.getInstance().recordException(e);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.recharge:
                    try {
                        // && stops at the first false, so at most one field error is shown and
                        // focused per click. With both fields blank, only the account number error
                        // appears.
                        if (validateOperator() && validateNumber() && validateAmount()) {
                            // The title, message and description are read now, for display only.
                            // The values actually sent are read again when Continue is tapped.
                            ConfirmDialog confirmDialog = new ConfirmDialog.Builder(this)
                                    .setIcon(operatorIcon.getDrawable())
                                    .setTitle(AppConfig.rupeePrefix+amountInput.getText().toString().trim())
                                    .setMessage(operatorName)
                                    .setDescription(mobileNumberInput.getText().toString().trim())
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
                                            // The confirm dialog is dismissed first, so the
                                            // progress dialog from sendRecharge appears on its
                                            // own.
                                            dialog.dismiss();
                                            sendRecharge(mobileNumberInput.getText().toString().trim(),
                                                    amountInput.getText().toString().trim(),
                                                    operatorId,"","");
                                        }
                                    })
                                    .build();
                            confirmDialog.show();
                        }
                        // Runs whether or not validation passed, and after the validators, which
                        // may have set the keypad mode to visible. The mode set below returns it
                        // to hidden.
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(
                                amountInput.getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);

                                // Close Keyboard
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG+"  rechclk()");
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
    }


    /**
     * Only onTextChanged acts. It picks its branch from the id of the view it was built for.
     */
    private class FieldTextWatcher implements TextWatcher {

        private View view;

        private FieldTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int viewId = view.getId();
            switch (viewId) {
                case R.id.input_number:
                    try {
                        // Blank text hides the error instead of showing it, so the error appears
                        // only on a button press. Non-blank text makes validateNumber pass, which
                        // hides any earlier error.
                        if (!mobileNumberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errorMobileNumber.setVisibility(View.GONE);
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
                        // A lone "0", also " 0 " after trimming, is cleared at once. The cleared
                        // text fires this watcher again with empty text, which hides the error, so
                        // the amount cannot start with a single zero.
                        if(amountInput.getText().toString().trim().equals("0"))
                        {
                            amountInput.setText("");
                        }
                    } else {
                        errorAmount.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }



}
