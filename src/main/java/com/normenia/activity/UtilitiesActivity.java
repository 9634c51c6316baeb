/*
 * Collects a number, an amount and two optional data fields for one operator handed in through
 * Intent extras, confirms them in a dialog and sends a recharge request. onCreate reads the
 * extras, binds the views and attaches watchers to the number and amount fields. Tapping the
 * recharge button runs the operator, number and amount checks in that order, then opens a confirm
 * dialog whose positive button calls sendRecharge. The reply comes back through onRechargeResult,
 * which closes the progress dialog, refreshes the stored balance, shows the outcome and clears the
 * form. The progress dialog and session are created in onCreate and must exist before either
 * request method runs.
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

import com.normenia.R;

import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.model.TransactionResult;
import app.network.RechargeClient;
import app.session.SessionManager;

import confirm.ConfirmDialog;

import callback.RechargeCallback;

import image.ImageLoader;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click listener for the single recharge button and as the RechargeCallback that
 * RechargeClient reports back to.
 */
public class UtilitiesActivity extends AppCompatActivity implements View.OnClickListener, RechargeCallback {
    private static final String TAG = UtilitiesActivity.class.getSimpleName();
    private Context context;
    private ImageView iconView;
    private TextView marqueeText, balanceText, operatorText, errorNumber, errorData1, errorData2, errorAmount;
    /**
     * Overwritten in onCreate whenever extras exist; a missing key then yields null rather than
     * this default.
     */
    private String serviceType = "Recharge";
    /**
     * These stay empty only when no extras arrive; with extras, any absent key becomes null, which
     * validateOperator also rejects for operatorCode.
     */
    private String operatorName = "", operatorCode = "", iconUrl = "";
    private EditText numberInput, inputAmount, data1Input, data2Input;
    /**
     * Set to this in onCreate and passed to RechargeClient, so replies land in onRechargeResult.
     */
    private RechargeCallback responseListener;
    private Button rechargeButton;
    private ProgressDialog progressDialog;
    private SessionManager session;
    private ApiHelper apiHelper;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;


    @Override
    public void onRechargeResult(String type, String msg, TransactionResult transactionResult) {
        try {
            // Closed first so the spinner goes away even if a later step throws and is only
            // logged.
            dismissProgress();
            if (type.equals("RECHARGE") && transactionResult != null) {
                Dialog dialog = null;
                // SUCCESS and PENDING use the same dialog type; FAILED and any unrecognised status
                // share another.
                if (transactionResult.getStatus().equals("SUCCESS")) {
                    // The balance in the reply is stored for SUCCESS, PENDING and FAILED, but not
                    // for any other status. The label is then redrawn from
                    // session.getUserBalance(), not from the reply itself.
                    session.setBalance(transactionResult.getBalance());
                    // Double's toString always shows a fraction, so a balance of 150 is displayed
                    // as the prefix followed by 150.0.
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText(transactionResult.getStatus())
                            .setContentText(transactionResult.getMessage());
                } else if (transactionResult.getStatus().equals("PENDING")) {
                    session.setBalance(transactionResult.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText(transactionResult.getStatus())
                            .setContentText(transactionResult.getMessage());
                } else if (transactionResult.getStatus().equals("FAILED")) {
                    session.setBalance(transactionResult.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 1)
                            .setTitleText(transactionResult.getStatus())
                            .setContentText(transactionResult.getMessage());
                } else {
                    // An unrecognised status shows its message but leaves the stored balance and
                    // the label untouched.
                    dialog = new SweetAlertDialog(context, 1)
                            .setTitleText(transactionResult.getStatus())
                            .setContentText(transactionResult.getMessage());
                }
                dialog.show();
                // clear form

                numberInput.setText("");
                data1Input.setText("");
                data2Input.setText("");
                inputAmount.setText("");

            } else if (type.equals("ERROR")) {
                // The message from the request layer is shown as it stands.
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg).show();
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oR");
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Guarded so a reply arriving when no spinner is showing does nothing here.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * The operator code comes from the Intent extras rather than the form; the other values are
     * the trimmed field texts read when the confirm button is pressed.
     */
    private void sendRecharge(final String number, final String amount, final String operatorcode, final String dataone, final String datatwo) {
        try {
            // Connectivity is checked before the spinner appears, so an offline tap shows only the
            // network alert and leaves no dialog to dismiss.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // progress message
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                // Empty data fields are sent as empty strings; the API token and response format
                // are added to every request.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, number);
                params.put(AppConfig.keyOperator, operatorcode);
                params.put(AppConfig.keyAmountAlt, amount);
                params.put(AppConfig.keyField1, dataone);
                params.put(AppConfig.keyField2, datatwo);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The reply is delivered asynchronously to responseListener; the non-cancelable
                // spinner stays up until onRechargeResult dismisses it.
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
            ErrorLogger.getInstance().logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int vId = v.getId();
            // Only the recharge button is registered, so every other id falls through with no
            // effect.
            if (vId == R.id.recharge) {
                try {
                    // Short-circuit order matters: a missing operator shows its alert and skips
                    // the field checks, and a blank number is reported and focused before the
                    // amount is looked at.
                    if (validateOperator() && validateNumber() && validateAmount()) {
                        // Confirm dialog
                        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this)
                                .setIcon(iconView.getDrawable())
                                .setTitle(AppConfig.rupeePrefix + inputAmount.getText().toString().trim())
                                .setSubtitle(operatorName)
                                .setDescription(numberInput.getText().toString().trim())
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
                                        // Values are read again at confirm time, trimmed the same
                                        // way the validators trim them.
                                        sendRecharge(numberInput.getText().toString().trim(),
                                                inputAmount.getText().toString().trim(),
                                                operatorCode,
                                                data1Input.getText().toString().trim(),
                                                data2Input.getText().toString().trim());

                                    }
                                });
                        ConfirmDialog confirmDialog = builder.build();
                        confirmDialog.show();
                    }
                    // Runs whether or not validation passed; the later mode change overrides the
                    // always-visible mode that focusView may have just set on a failed check.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.getInstance().log(TAG + "  rechclk()");
                    ErrorLogger.getInstance().logException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  onClk");
            ErrorLogger.getInstance().logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; focusView later switches to always-visible once the number
        // field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utilities);
        context = UtilitiesActivity.this;
        // Kept as a field so the anonymous confirm listener path and sendRecharge pass the
        // activity itself as the callback.
        responseListener = this;

        session = new SessionManager(context);
        apiHelper = new ApiHelper(context);
        // progress dialog
        progressDialog = new ProgressDialog(this);
        // Non-cancelable so the user cannot dismiss it while a request is in flight; only
        // dismissProgress closes it.
        progressDialog.setCancelable(false);
        // get the service type and operator details from Intent
        try {
            // A non-String value under any key throws ClassCastException here; fields assigned
            // before that key keep their extras values and the rest keep their defaults.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                serviceType = (String) b.get(AppConfig.mplanTypeKey);
                operatorCode = (String) b.get(AppConfig.mplanOpCodeKey);
                iconUrl = (String) b.get(AppConfig.mplanOpIconKey);
                operatorName = (String) b.get(AppConfig.mplanOpNameKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().logException(e);
        }

        coordinatorLayout = findViewById(R.id.coordinatorprepaid);

        // Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.utilitiesLabel);
        setSupportActionBar(toolbar);
        // Non-null because setSupportActionBar was called on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Marquee Text
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The notice is rendered as HTML on one line; selecting the view is what lets a
        // marquee-ellipsized TextView scroll.
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
        marqueeText.setSelected(true);

        // Balance
        balanceText = findViewById(R.id.balance);
        balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

        // icon
        iconView = findViewById(R.id.icon);
        ImageLoader.load(iconView, iconUrl, null);

        // Operator name
        operatorText = findViewById(R.id.input_op);
        operatorText.setText(operatorName);

        // Mobile number
        numberInput = findViewById(R.id.input_number);
        // Focusing the number field also makes the keyboard always visible, overriding the hidden
        // mode set at the top of onCreate.
        focusView(numberInput);
        errorNumber = findViewById(R.id.errorNumber);
        data1Input = findViewById(R.id.input_data1);
        errorData1 = findViewById(R.id.errorData1);
        data2Input = findViewById(R.id.input_data2);
        errorData2 = findViewById(R.id.errorData2);
        inputAmount = findViewById(R.id.input_amount);
        errorAmount = findViewById(R.id.errorinputAmount);
        rechargeButton = findViewById(R.id.recharge);
        // Same id as rechargeButton, so both names refer to one view; the listener is attached
        // through this local.
        Button submitBtn = findViewById(R.id.recharge);
        submitBtn.setOnClickListener(this);

        // Text Watcher
        numberInput.addTextChangedListener(new FieldTextWatcher(numberInput));
        inputAmount.addTextChangedListener(new FieldTextWatcher(inputAmount));
    }

    /***
     * Text Watcher
     */
    private class FieldTextWatcher implements TextWatcher {

        /**
         * Held only to read its id, which decides which field's rules run on each change.
         */
        private View view;

        FieldTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int id = view.getId();
            // A non-empty number re-runs validateNumber, which hides the error; emptied text just
            // hides the label without showing an error.
            if (id == R.id.input_number) {
                try {
                    if (!numberInput.getText().toString().trim().isEmpty()) {
                        validateNumber();
                    } else errorNumber.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.getInstance().log(TAG + "  input_pn");
                    ErrorLogger.getInstance().logException(e);
                }
            } else if (id == R.id.input_amount) {
                if (!inputAmount.getText().toString().trim().isEmpty()) {
                    validateAmount();
                    // Only the exact text "0" is cleared, so typing 0 first leaves the field empty
                    // and re-enters this method through the empty branch; "05" is kept as typed.
                    if (inputAmount.getText().toString().trim().equals("0")) {
                        inputAmount.setText("");
                    } else {
                        // Typing 250 makes the button read the pay label, two spaces, the currency
                        // prefix and 250.
                        rechargeButton.setText(getString(R.string.pay) + "  " + AppConfig.rupeePrefix + inputAmount.getText().toString().trim());
                    }
                } else {
                    errorAmount.setVisibility(View.GONE);
                    rechargeButton.setText(getString(R.string.pay));
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /***
     * Validating form
     */
    private void focusView(View view) {
        // The keyboard mode changes only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void showProgress() {
        // Guarded so repeated calls never stack a second show on an already visible dialog.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * Only emptiness after trimming is checked; the text is neither parsed as a number nor
     * bounded, and is sent as typed.
     */
    private boolean validateAmount() {
        boolean flag = true;
        try {
            // A blank amount shows the error, moves focus there and makes the keyboard always
            // visible.
            if (inputAmount.getText().toString().trim().length() < 1) {
                errorAmount.setText(getString(R.string.err_msg_amount));
                errorAmount.setVisibility(View.VISIBLE);
                focusView(inputAmount);
                flag = false;
            } else {
                errorAmount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateAmount");
            ErrorLogger.getInstance().logException(e);
        }
        return flag;
    }

    private boolean validateNumber() {

        try {
            // Same emptiness-only rule as the amount: any non-blank text passes, whatever its
            // length or characters.
            if (numberInput.getText().toString().trim().length() < 1) {
                errorNumber.setText(getString(R.string.err_msg_number));
                errorNumber.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                errorNumber.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateNumber");
            ErrorLogger.getInstance().logException(e);
        }
        // Reached only when an exception was caught above, in which case the number counts as
        // valid.
        return true;
    }


    private boolean validateOperator() {
        boolean flag = true;
        try {
            // Both null (absent extra) and empty (no extras at all) are rejected with an alert
            // asking to pick the operator again.
            if (operatorCode == null || operatorCode.equals("")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again)).show();
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateOP");
            ErrorLogger.getInstance().logException(e);
            // An exception while showing the alert also blocks the recharge.
            flag = false;
        }
        return flag;
    }

}
