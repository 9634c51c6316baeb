/*
 * Runs a postpaid payment for one operator chosen on an earlier screen. onCreate reads the
 * operator code, name, icon URL and title from intent extras, shows the stored balance and wires
 * the recharge button and a text watcher on each input. A click validates the operator, number and
 * amount, then shows a ConfirmDialog whose Continue button calls submitRecharge, which sends the
 * request through RechargeClient with this activity as the callback. onRechargeResult hides the
 * shared progress dialog that submitRecharge showed, updates the balance for SUCCESS, PENDING and
 * FAILED, shows a result or error dialog and clears the inputs after a result.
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

import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.MessageFormatter;
import app.config.NetworkUtils;
import app.model.TransactionResult;
import app.network.RechargeClient;
import app.session.SessionManager;

import confirm.ConfirmDialog;

import com.normenia.R;

import callback.RechargeCallback;

import image.ImageLoader;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Recharge activity for Postpaid
 */

public class PostpaidActivity extends AppCompatActivity implements View.OnClickListener, RechargeCallback {
    /**
     * Prefix for ErrorLogger entries; each method appends a short tag such as "  oRC" or "  oR" so
     * the log shows which catch fired.
     */
    public static final String TAG = PostpaidActivity.class.getSimpleName();

    public Context context;
    public TextView marqueeText;
    public SessionManager session;
    public ApiHelper apiHelper;
    public Button rechargeButton;
    public ProgressDialog progressDialog;
    public EditText numberInput, amountInput;
    public TextView numberError, amountError;
    public TextView operatorText, balanceText;
    public ImageView icon;

    public CoordinatorLayout coordinatorLayout;
    /**
     * The activity is its own callback, so RechargeClient reports results back to this instance.
     */
    public RechargeCallback listener;

    //postpaid type
    public String title = "Recharge";
    //operators
    public String operatorName = "";
    /**
     * An empty or null code makes validateOperator fail, so no request is sent unless the
     * launching intent supplied this extra.
     */
    public String operatorCode = "";
    public String iconUrl = "";

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_postpaid);
        this.context = this;
        // The activity passes itself to RechargeClient in submitRecharge, so replies arrive in
        // onRechargeResult on this instance.
        this.listener = this;

        this.session = new SessionManager(context);

        this.apiHelper = new ApiHelper(context);

        this.progressDialog = new ProgressDialog(PostpaidActivity.this);
        this.progressDialog.setCancelable(false);

        //update title, operators
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Bundle.get returns null for a missing key, so an absent extra overwrites the
                // default with null. A value that is not a String throws ClassCastException, which
                // the catch logs; fields assigned before the failing line keep their new values.
                this.title = (String) extras.get(AppConfig.mplanTypeKey);
                this.operatorCode = (String) extras.get(AppConfig.mplanOpCodeKey);
                this.iconUrl = (String) extras.get(AppConfig.mplanOpIconKey);
                this.operatorName = (String) extras.get(AppConfig.mplanOpNameKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().logException(e);
        }


        //setup toolbar

        this.coordinatorLayout = findViewById(R.id.coordinatorprepaid);
        this.toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.postpaidLabel);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //Notice
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);                    //Single Line
        marqueeText.setText(Html.fromHtml(this.session.getNoticeHtml()));
        marqueeText.setSelected(true);                      //Enable Scrolling

        //balance

        this.balanceText = findViewById(R.id.balance);
        // The balance label is built from session.getUserBalance(). If that value cannot be
        // parsed as a number, Double.valueOf throws here, and nothing in onCreate catches it.
        this.balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

        //header

        this.icon = findViewById(R.id.icon);
        // The drawable this loads is read back by onClick as the ConfirmDialog icon, so the dialog
        // shows the same operator icon.
        ImageLoader.load(this.icon, this.iconUrl, null);

        this.operatorText = findViewById(R.id.input_op);
        this.operatorText.setText(this.operatorName);

        // inputs

        this.numberInput = findViewById(R.id.input_postpaidnumber);
        this.numberError = findViewById(R.id.errorpostpaidNumber);
        this.amountInput = findViewById(R.id.input_amount);
        this.amountError = findViewById(R.id.errorinputAmount);


        // Button

        this.rechargeButton = findViewById(R.id.recharge);
        // Listeners
        findViewById(R.id.recharge).setOnClickListener(this);
        // Both inputs share one watcher class; each instance keeps its own view, and onTextChanged
        // switches on that view's id.
        this.numberInput.addTextChangedListener(new PostpaidInputWatcher(this.numberInput));
        this.amountInput.addTextChangedListener(new PostpaidInputWatcher(this.amountInput));


    }

    /**
     * The keyboard mode changes to always visible only when the view actually accepts focus.
     */
    public final void focusField(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // The operator is checked first. Number and amount are joined with &&, so
                        // validateAmount runs only when the number passes. If both fields are
                        // empty, only the number error is shown and focus moves to the number
                        // field.
                        if (validateOperator()) {
                            if (validateNumber() && validateAmount()) {
                                // The confirmation shows the trimmed amount with rupeePrefix as
                                // the title, the operator name as the message and the number as
                                // the description.
                                new ConfirmDialog.Builder(this)
                                        .setIcon(this.icon.getDrawable())
                                        .setTitle(AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                                        .setMessage(operatorName)
                                        .setDescription(numberInput.getText().toString().trim())
                                        .setNegativeButtonColor(R.color.red)
                                        .setNegativeButtonText(this.getResources().getString(R.string.cancel))
                                        .setNegativeListener(new ConfirmDialog.CancelListener() {
                                            @Override
                                            public void onClick(View view, Dialog dialog) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButtonText(this.getResources().getString(R.string.Continue))
                                        .setPositiveButtonColor(R.color.green)
                                        .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                            @Override
                                            public void onClick(View view, Dialog dialog) {
                                                dialog.dismiss();
                                                // The inputs are read again when Continue is
                                                // pressed, so any edit made while the dialog was
                                                // open is what gets sent. Circle code and extra
                                                // fields are passed as empty strings.
                                                submitRecharge(numberInput.getText().toString().trim(),
                                                        amountInput.getText().toString().trim(),
                                                        operatorCode, "", "");
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        }

                        //Hide keyboard
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Runs after every recharge click, whether or not validation passed, so it
                        // hides the keyboard even after focusField has just moved focus to a field
                        // with an error.
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }catch (Exception e){
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  rechclk()");
                        ErrorLogger.getInstance().logException(e);
                    }
                    break;
            }


        }catch (Exception e){
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  onClk");
            ErrorLogger.getInstance().logException(e);
        }
    }

    public final boolean validateOperator() {
        boolean valid = true;
        try {
            // Reached when the extra was missing or empty. The alert asks the user to pick the
            // operator again and the method returns false.
            if (this.operatorCode == null || this.operatorCode.equals("")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again))
                        .show();
                valid = false;
            }


        } catch (Exception e) {
            e.printStackTrace();
            valid = false;
            ErrorLogger.getInstance().log(TAG + "  validateOP");
            ErrorLogger.getInstance().logException(e);
        }
        return valid;
    }

    /**
     * Any non-blank trimmed text passes. Blank text shows the error label, moves focus to the
     * field and returns false; valid text hides the label.
     */
    public final boolean validateNumber() {

        boolean valid = true;
        try {
            String number = numberInput.getText().toString().trim();
            if (number.length() < 1) {
                numberError.setText(getString(R.string.err_msg_number));
                numberError.setVisibility(View.VISIBLE);
                valid = false;
                focusField(numberInput);
            } else {
                numberError.setVisibility(View.GONE);
            }
        }  catch (Exception e) {
            e.printStackTrace();
            valid = true;
            ErrorLogger.getInstance().log(TAG + "  validateNumber");
            ErrorLogger.getInstance().logException(e);
        }
        return valid;
    }

    /**
     * Follows the same blank-only rule as validateNumber. A single "0" passes here but is cleared
     * by the amount watcher while the user types.
     */
    public final boolean validateAmount() {

        boolean valid = true;

        try {
            String number = amountInput.getText().toString().trim();
            if (number.length() < 1) {
                amountError.setText(getString(R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                valid = false;
                focusField(amountInput);
            } else {
                amountError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateAmount");
            ErrorLogger.getInstance().logException(e);
            valid = true;
        }

        return valid;
    }

    /**
     * The isShowing checks in this method and in hideProgress mean repeated calls neither stack
     * the dialog nor dismiss one that is not showing.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The operatorCode parameter shadows the field; the confirm handler passes the field.
     * circleCode and fields go out under keyField1 and keyField2.
     */
    public final void submitRecharge(final String number, final String amount, String operatorCode, String circleCode, String fields) {

        try {
            // When there is no connection, only an alert is shown. The progress dialog was never
            // opened, so nothing is left to hide.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, number);
                params.put(AppConfig.keyOperator, operatorCode);
                params.put(AppConfig.keyAmountAlt, amount);
                params.put(AppConfig.keyField1, circleCode);
                params.put(AppConfig.keyField2, fields);

                // Asks the server to reply in JSON; the parsed reply reaches onRechargeResult as a
                // TransactionResult.
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                // The listener passed here is this activity, so onRechargeResult must run to
                // dismiss the progress dialog shown above.
                RechargeClient.getInstance(context).request(listener, AppConfig.rechargeUrl, params);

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
    public void onRechargeResult(String purpose, String message, TransactionResult data) {
        try {
            hideProgress();
            // Only purpose "RECHARGE" with a non-null result shows a transaction dialog. Any other
            // purpose, or "RECHARGE" with null data, falls to the error branch, where only "ERROR"
            // shows the server's message text.
            if (purpose.equals("RECHARGE") && data != null) {
                Dialog dialog;

                // A null status would throw on equals and be logged by the catch, leaving the
                // progress dialog already hidden but no dialog shown. For example, status
                // "PENDING" stores the returned balance and shows a dialog titled with the pending
                // string.
                if (data.getStatus().equals("SUCCESS")) {
                    session.setBalance(data.getBalance());
                    // The label is rebuilt from the session after setBalance, so it shows the
                    // value the session stored rather than the raw reply.
                    this.balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText(MessageFormatter.format(context, data.getTitle()))
                            .setContentText(data.getMessage());
                } else if (data.getStatus().equals("PENDING")) {
                    session.setBalance(data.getBalance());
                    this.balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText(getString(R.string.pending))
                            .setContentText(data.getMessage());
                } else if (data.getStatus().equals("FAILED")) {
                    session.setBalance(data.getBalance());
                    this.balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 1)
                            .setTitleText(MessageFormatter.format(context, data.getTitle()))

                            .setContentText(data.getMessage());
                } else {
                    // Any status other than the three above keeps the old balance and shows an
                    // error-style dialog with the server's title and message.
                    dialog = new SweetAlertDialog(context, 1)
                            .setTitleText(MessageFormatter.format(context, data.getTitle()))
                            .setContentText(data.getMessage());
                }

                dialog.show();
                // Clearing the inputs fires both watchers with empty text, which hides the error
                // labels and resets the button label.
                numberInput.setText("");
                amountInput.setText("");


            } else {
                Dialog dialog;
                if (purpose.equals("ERROR"))
                    dialog = new SweetAlertDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message);
                else
                    dialog = new SweetAlertDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server));

                dialog.show();


            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oR");
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Reacts to each change in the input it was built for: it hides the error while the field is
     * empty and otherwise runs the matching validation.
     */
    public class PostpaidInputWatcher implements TextWatcher {

        public View view;

        public PostpaidInputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (this.view.getId()) {
                case R.id.input_postpaidnumber:
                    try {
                        // An empty field hides the error instead of showing it, so the error does
                        // not appear while the user is still clearing the field; non-empty text
                        // goes through validateNumber, which hides it.
                        if (numberInput.getText().toString().trim().isEmpty()) {
                            numberError.setVisibility(View.GONE);
                        } else validateNumber();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  input_pn");
                        ErrorLogger.getInstance().logException(e);
                    }
                    break;

                case R.id.input_amount:
                    if (amountInput.getText().toString().trim().isEmpty()) {
                        amountError.setVisibility(View.GONE);
                        rechargeButton.setText(getString(R.string.recharges));
                    } else {
                        validateAmount();
                        // Typing a lone "0" empties the field, which fires this watcher again with
                        // empty text and resets the button label. "05" does not equal "0", so it
                        // is kept. For "150", the button reads the recharges string, two spaces,
                        // rupeePrefix and 150.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            rechargeButton.setText(getString(R.string.recharges) + "  " + AppConfig.rupeePrefix + amountInput.getText().toString().trim());
                        }
                    }
                    break;

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
