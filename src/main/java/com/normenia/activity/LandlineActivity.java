/*
 * Collects a landline number, an optional account number and an amount for an operator passed in
 * through the launching intent, confirms them in a dialog, and posts a recharge request. onCreate
 * wires the views and reads the operator extras. onClick validates the operator, number and
 * amount, then on confirmation splits the number and calls sendRecharge. sendRecharge shows a
 * non-cancelable progress dialog and hands the parameters to RechargeClient with this activity as
 * the callback. onRechargeResult then closes the progress dialog, updates the stored and shown
 * balance, and reports the outcome, while InputWatcher re-runs the field checks as the user types.
 */
package com.normenia.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.ErrorLogger;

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

import app.config.ApiHelper;
import app.config.AppConfig;
import confirm.ConfirmDialog;
import image.ImageLoader;
import callback.RechargeCallback;
import app.model.TransactionResult;
import app.network.RechargeClient;
import app.session.SessionManager;
import com.normenia.R;

import java.util.HashMap;
import java.util.Map;

import app.config.NetworkUtils;

public class LandlineActivity extends AppCompatActivity implements View.OnClickListener, RechargeCallback {

    /**
     * Simple class name, used as the prefix of every message sent to ErrorLogger from this class.
     */
    public static final String Q = LandlineActivity.class.getSimpleName();
    public TextView marqueeText;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public TextView  errorNumberView, errorAmountView,balanceView, operatorView;
    public EditText  numberInput, accountInput, amountInput;
    public ImageView iconView;
    public Button rechargeButton;
    public ApiHelper apiHelper;
    public SessionManager session;
    /**
     * Defaults apply only when the intent has no extras; if extras exist but lack a key, the field
     * becomes null, and a null or empty operatorCode makes validateOperator reject every recharge
     * attempt.
     */
    public String title = "Recharge", operatorName ="", operatorCode="",iconUrl="";
    /**
     * Built non-cancelable in onCreate, so it stays up until hideProgress runs in
     * onRechargeResult.
     */
    public ProgressDialog progressDialog;
    /**
     * Set to this in onCreate and passed to RechargeClient, so the response comes back to
     * onRechargeResult.
     */
    public RechargeCallback listener;
    public Context context;



    /**
     * These static accessors and forwarders take the activity explicitly; InputWatcher uses them
     * to reach the fields and validators.
     */
    public static EditText getNumberInput(LandlineActivity ins) {
        return ins.numberInput;
    }

    public static TextView getErrorAmountView(LandlineActivity ins) {
        return ins.errorAmountView;
    }

    public static EditText getAmountInput(LandlineActivity ins) {
        return ins.amountInput;
    }

    public static String getOperatorCode(LandlineActivity ins) {
        return ins.operatorCode;
    }

    public static EditText getAccountInput(LandlineActivity ins) {
        return ins.accountInput;
    }

    /**
     * Forwards to sendRecharge in order: code becomes the operator code, cyc becomes the dash
     * prefix sent as keyField1, and acco becomes the account number sent as keyField2.
     */
    public static void submitRecharge(LandlineActivity ins, String numb, String amun, String code, String cyc, String acco) {
        ins.sendRecharge(numb, amun, code,cyc,acco);
    }

    public static boolean checkNumber(LandlineActivity ins) {
        return ins.validateNumber();
    }

    public static TextView getErrorNumberView(LandlineActivity ins) {
        return ins.errorNumberView;
    }

    public static String getTag() {
        return Q;
    }

    public static boolean checkAmount(LandlineActivity ins) {
        return ins.validateAmount();
    }

    @Override
    public void onRechargeResult(String tag, String result, TransactionResult model) {
        // The progress dialog is closed first, so the result dialog is not shown underneath it.
        try {
            hideProgress();
            // A RECHARGE tag with a null model falls to the else branch and, since the tag is not
            // ERROR, shows the generic server message.
            if (tag.equals("RECHARGE") && model != null) {
                SweetAlertDialog dialog = null;

                // Each of the three known statuses stores model.getBalance() in the session and
                // redraws balanceView from the session, while any other status leaves the balance
                // untouched; SUCCESS and PENDING share one dialog type, FAILED uses another, and
                // an unknown status uses a third.
                if (model.getStatus().equals("SUCCESS")) {
                    session.setBalance(model.getBalance());
                    // The value goes through Double.toString, so a session balance of 150 shows as
                    // rupeePrefix followed by 150.0.
                    balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2).setTitleText(model.getStatus()).setContentText(model.getMessage());
                } else if (model.getStatus().equals("PENDING")) {
                    session.setBalance(model.getBalance());
                    balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2).setTitleText(model.getStatus()).setContentText(model.getMessage());

                } else if (model.getStatus().equals("FAILED")) {
                    session.setBalance(model.getBalance());
                    balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 1).setTitleText(model.getStatus()).setContentText(model.getMessage());

                } else {

                    dialog = new SweetAlertDialog(context, 3).setTitleText(model.getStatus()).setContentText(model.getMessage());
                }
                dialog.show();

                // Number and amount are cleared after any RECHARGE result, while the account field
                // keeps its text.
                numberInput.setText("");
                amountInput.setText("");
            } else {
                SweetAlertDialog dialog;
                // ERROR shows the text the client passed as result; any other tag gets fixed
                // resource strings.
                if (tag.equals("ERROR")) {
                    dialog = new SweetAlertDialog(context, 1).setTitleText(getString(R.string.oops)).setContentText(result);

                } else {
                    dialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server));
                }
                dialog.show();
            }
        } catch (Exception e) {
            // Any exception is printed, logged with Q plus a short marker, and otherwise
            // swallowed; the same pattern repeats in the other handlers.
            e.printStackTrace();
            ErrorLogger.getInstance().log(Q + "  oR");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Guarded, so a call when the dialog is not showing does nothing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void sendRecharge(String number, String amount, String opcode,String code, String aco) {
        try {
            // When offline, nothing is sent and no progress dialog is shown; only a warning dialog
            // appears.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                // Request fields are the session api token, the number, the operator code, the
                // amount, the dash prefix under keyField1 (empty when the number had no dash), the
                // account number under keyField2, and the JSON format flag.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, number);
                params.put(AppConfig.keyOperator, opcode);
                params.put(AppConfig.keyAmountAlt, amount);
                params.put(AppConfig.keyField1, code);
                params.put(AppConfig.keyField2, aco);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                // The call is asynchronous; the result arrives later through
                // listener.onRechargeResult, which is where this class hides the progress dialog.
                RechargeClient.getInstance(context).request(listener, AppConfig.rechargeUrl, params);

            } else {

                SweetAlertDialog dialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                dialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(Q + "  oRC");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Switches the window to always show the keyboard only when the view actually took focus;
     * otherwise the soft input mode is left unchanged.
     */
    public final void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Guarded, so repeated calls do not show the dialog a second time.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
            case R.id.recharge:
                try {
                    // Checks run in order and stop at the first failure: a missing operator shows
                    // a dialog, and because of && an empty number is reported before the amount is
                    // checked.
                    if (validateOperator()) {
                        if (validateNumber() && validateAmount())

                        {

                            // The confirm dialog repeats the operator icon, the prefixed amount,
                            // the operator name and the raw number text, so they can be checked
                            // before anything is sent.
                            new ConfirmDialog.Builder(LandlineActivity.this)
                                    .setIcon(iconView.getDrawable())
                                    .setTitle(AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                                    .setSubtitle(operatorName)
                                    .setDescription(numberInput.getText().toString().trim())
                                    .setTitleColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setNegativeListener(new ConfirmDialog.CancelListener() {
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    // Cancel clears number and amount, so both must be re-entered.
                                    dialog.dismiss();
                                    numberInput.setText("");
                                    amountInput.setText("");
                                }
                            })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveButtonColor(R.color.green)
                                    .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    dialog.dismiss();


                                    // With a dash, the text is split once at its first dash:
                                    // "12-345" gives code "12" and number "345", and "12-34-5"
                                    // gives code "12" and number "34-5". Without a dash, the whole
                                    // text is the number and the code is empty.
                                    if (numberInput.getText().toString().trim().contains("-")) {

                                        String bothNumber = numberInput.getText().toString().trim();

                                        String[] splitedNumbercode = bothNumber.split("-", 2);
                                        String code = splitedNumbercode[0];
                                        String number = splitedNumbercode[1];

                                        // operatorCode here is the value read from the intent
                                        // extras in onCreate.
                                        submitRecharge(LandlineActivity.this, number , amountInput.getText().toString().trim(), operatorCode, code, accountInput.getText().toString().trim());


                                    } else {
                                        String number = numberInput.getText().toString().trim();
                                        String code = "";

                                        submitRecharge(LandlineActivity.this, number, amountInput.getText().toString().trim(), operatorCode, code, accountInput.getText().toString().trim());

                                    }
                                }
                            }).build().show();
                        }
                    }
                    // Runs after every recharge click whatever the validation result, hiding the
                    // keyboard and overriding any ALWAYS_VISIBLE mode that a failed validation
                    // just set.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ErrorLogger.getInstance().log(Q + "  rechclk()");
                    ErrorLogger.getInstance().recordException(e1);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(Q + "  onClk");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and again at the end of the method; the final call overrides
        // the ALWAYS_VISIBLE mode set by focusAndShowKeyboard(numberInput), so the screen opens
        // with the number field focused but the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landline);
        // context and listener both point at this activity: dialogs are built on context, and
        // RechargeClient calls back through listener.
        context = LandlineActivity.this;
        listener = this;
        session = new SessionManager(context);
        apiHelper = new ApiHelper(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        try {
            // Extras are cast to String; a missing key leaves that field null instead of its
            // default.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                title = (String) b.get(AppConfig.mplanTypeKey);
                operatorCode = (String) b.get(AppConfig.mplanOpCodeKey);
                iconUrl = (String) b.get(AppConfig.mplanOpIconKey);
                operatorName = (String) b.get(AppConfig.mplanOpNameKey);

            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(Q);
            ErrorLogger.getInstance().recordException(e);
        }

        coordinatorLayout = findViewById(R.id.coordinatorprepaid);

        toolbar = findViewById(R.id.toolbar);

            toolbar.setTitle(AppConfig.landlineBillTile);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The notice is stored in the session as HTML and rendered with Html.fromHtml.
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));

        // Set the marquee text to allow it to scroll automatically
        marqueeText.setSelected(true);


        balanceView = findViewById(R.id.balance);
        balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
        iconView = findViewById(R.id.icon);
        ImageLoader.load(iconView, iconUrl, null);
        operatorView = findViewById(R.id.input_op);
        operatorView.setText(operatorName);
        numberInput = findViewById(R.id.input_postpaidnumber);
        focusAndShowKeyboard(numberInput);
        errorNumberView = findViewById(R.id.errorpostpaidNumber);
        accountInput = findViewById(R.id.input_ac_number);
        amountInput = findViewById(R.id.input_amount);
        errorAmountView = findViewById(R.id.errorinputAmount);
        rechargeButton = findViewById(R.id.recharge);


        // Only the recharge button is registered, and onClick's switch handles only that id.
        findViewById(R.id.recharge).setOnClickListener(this);
        // Each watcher keeps its own view, so onTextChanged can tell the two fields apart by id.
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        amountInput.addTextChangedListener(new InputWatcher(amountInput));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Watches one field and re-runs its validator on every change; beforeTextChanged and
     * afterTextChanged do nothing.
     */
    public class InputWatcher implements TextWatcher {

        public InputWatcher(View view) {
            this.view = view;
        }

        public View view;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            switch (view.getId()) {
            case R.id.input_postpaidnumber:
                try {
                    // While typing, a non-empty number is always valid, so validateNumber only
                    // hides the error, and an emptied field hides it too; the number error
                    // therefore appears only from a recharge click.
                    if (!getNumberInput(LandlineActivity.this).getText().toString().trim().isEmpty()) {

                        checkNumber(LandlineActivity.this);
                    } else {

                        getErrorNumberView(LandlineActivity.this).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.getInstance().log(getTag() + "  input_pn");
                    ErrorLogger.getInstance().recordException(e);
                }
                break;
            case R.id.input_amount:
                if (!getAmountInput(LandlineActivity.this).getText().toString().trim().isEmpty()) {
                    // checkAmount runs before the zero check; clearing a lone "0" triggers this
                    // watcher again with empty text, which hides the error.
                    checkAmount(LandlineActivity.this);

                    // clear an amount that is just 0
                    if (getAmountInput(LandlineActivity.this).getText().toString().trim().equals("0")) {
                        getAmountInput(LandlineActivity.this).setText("");
                    }
                } else {
                    getErrorAmountView(LandlineActivity.this).setVisibility(View.GONE);
                }
                break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * A number passes if it has at least one non-space character; there is no length or digit
     * check. An exception is logged and counted as valid.
     */
    public final boolean validateNumber() {
        try {


            if (numberInput.getText().toString().trim().length() < 1) {
                errorNumberView.setText(getString(R.string.err_msg_number));
                errorNumberView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberInput);
                return false;
            } else {
                errorNumberView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(Q + "  validateNumber");
            ErrorLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * The same rule applies to the amount: any non-blank text passes, including non-numeric text,
     * and exceptions are logged and counted as valid.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                errorAmountView.setText(getString(R.string.err_msg_amount));
                errorAmountView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else {
                errorAmountView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(Q + "  validateAmount");
            ErrorLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Unlike the field validators, an exception here counts as invalid, so the recharge does not
     * proceed.
     */
    public final boolean validateOperator() {
        try {
            if (operatorCode == null || operatorCode.equals("")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3).setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.select_op_again));
                dialog.show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(Q + "  validateOP");
            ErrorLogger.getInstance().recordException(e);
            return false;
        }
    }
}
