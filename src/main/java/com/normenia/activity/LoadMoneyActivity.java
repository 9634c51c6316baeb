/*
 * Collects an amount, checks it against session-stored minimum and maximum limits, and starts a
 * UPI payment for it through UpiPayment. AmountWatcher checks the limits live as the user types,
 * and validateAmount repeats the check when the load button is pressed; a passing amount becomes
 * an OrderUpiRequest handed to the SDK with this activity as listener. The SDK reports back
 * through onOrderCreated, onOrderFailed and onTransactionCompleted, and a SUCCESS transaction also
 * triggers startPayment's login request. transferType, set by the radio group, decides whether
 * "main" or "dmr" is sent as the order type.
 */
package com.normenia.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.ErrorLogger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.listener.ResponseListener;
import app.network.LoginResponseHandler;
import app.session.SessionManager;
import com.bhimapp.upisdk.UpiPayment;
import com.bhimapp.upisdk.UpiPaymentListener;
import com.bhimapp.upisdk.model.OrderUpiRequest;
import com.bhimapp.upisdk.model.OrderUpiResponse;
import com.bhimapp.upisdk.model.TransactionRes;
import com.normenia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadMoneyActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, UpiPaymentListener {

    /**
     * Simple class name, used as a log tag and returned by getTag.
     */
    public static final String G = LoadMoneyActivity.class.getSimpleName();
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public EditText amountInput;
    public TextView userLabel, validationView;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public Context context;
    public ResponseListener listener;
    /**
     * Defaults to "main" and becomes "dmr" only when the dmr radio button is checked; that button
     * is visible only when the session's separate DMR flag is "true".
     */
    public String transferType = "main";
    public RadioGroup transferGroup;

    /**
     * These static helpers take the activity explicitly; the radio listener and AmountWatcher use
     * them to reach its fields. setTransferType returns its argument unchanged.
     */
    public static String setTransferType(LoadMoneyActivity ins, String str)
    {
        ins.transferType = str;
        return str;
    }

    public static EditText getAmountInput(LoadMoneyActivity ins)
    {
        return ins.amountInput;
    }

    public static SessionManager getSession(LoadMoneyActivity ins)
    {
        return ins.session;
    }

    public static TextView getValidationView(LoadMoneyActivity ins)
    {
        return ins.validationView;
    }

    public static String getTag()
    {
        return G;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_loadmoney);
        context = LoadMoneyActivity.this;
        listener = this;
        // The session is built on the application context, while dialogs use context, which is the
        // activity itself.
        session = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_nav_money));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountInput = findViewById(R.id.load_amount);
        amountInput.addTextChangedListener(new AmountWatcher(amountInput));
        validationView = findViewById(R.id.valid);
        userLabel = findViewById(R.id.load_user);
        // For example, a session with first name "first", last name "last" and user name "user"
        // shows "to first last( user )".
        userLabel.setText("to " + session.getFirstName() + " " + session.getLastName() + "( " + session.getUserName() + " )");


        transferGroup = this.findViewById(R.id.radiogroup);
        transferGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves transferType unchanged.
                switch (checkedId) {
                case R.id.main:
                    setTransferType(LoadMoneyActivity.this, "main");
                    break;
                case R.id.dmr:
                    setTransferType(LoadMoneyActivity.this, "dmr");
                    break;
                }
            }
        });
        // The flag is compared as the string "true"; any other value hides the DMR choice and
        // forces "main".
        if (session.getSeparateDmrBalance().equals("true"))
        {
            findViewById(R.id.dmr_view).setVisibility(View.VISIBLE);
        }
        else
        {
            transferType = "main";
            findViewById(R.id.dmr_view).setVisibility(View.GONE);
        }
        focusAndShowKeyboard(amountInput);
        findViewById(R.id.btn_load).setOnClickListener(this);
    }

    @Override
    public void onOrderCreated(OrderUpiResponse msg)
    {
        try {
            hideProgress();
            // Closes the progress dialog shown in onClick and clears the amount field; the
            // response object is not read.
            amountInput.setText("");
        } catch (Exception e) {
            if (AppConfig.isTestMode) {
                Log.e(G, e.toString());
            }
            ErrorLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onOrderFailed(String msg)
    {
        try {
            hideProgress();
            if (AppConfig.isTestMode) {
                Log.e("onOrderFailed", msg);
            }
            // Pressing OK dismisses the dialog and finishes the activity.
            SweetAlertDialog dialog = new SweetAlertDialog(context, 1)
                    .setTitleText("Order Failed")
                    .setContentText(msg)
                    .setConfirmText(context.getResources().getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog messageDialog) {
                            messageDialog.dismissWithAnimation();
                            ((Activity) context).finish();
                        }
                    });
            dialog.show();
        } catch (Exception e) {
            if (AppConfig.isTestMode) {
                Log.e(G, e.toString());
            }
            // The recorded exception carries the SDK message rather than the caught exception.
            ErrorLogger.getInstance().recordException(new Exception("" + msg));
        }
    }

    /**
     * Results delivered here are ignored.
     */
    @Override
    public void onResult(String tid, String msg)
    {
    }

    @Override
    public void onTransactionCompleted(TransactionRes transaction) {
        if (AppConfig.isTestMode) {
            Log.e("TransactionDetails", transaction.toString());
        }
        try {
            SweetAlertDialog dialog = null;
            // SUCCESS first calls startPayment and then builds its dialog. The SUCCESS, PENDING
            // and FAILED dialogs all finish the activity on OK, while an unknown status shows the
            // raw transaction text and keeps the screen open. SUCCESS and PENDING share one dialog
            // type; FAILED and an unknown status share another.
            if (transaction.getStatuscode().equals("SUCCESS")) {
                startPayment();
                dialog = new SweetAlertDialog(context, 2)
                        .setTitleText(transaction.getStatuscode())
                        .setContentText(transaction.getStatus())
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog messageDialog) {
                                messageDialog.dismissWithAnimation();
                                ((Activity) context).finish();
                            }
                        });
            } else if (transaction.getStatuscode().equals("PENDING")) {
                dialog = new SweetAlertDialog(context, 2)
                        .setTitleText(transaction.getStatuscode())
                        .setContentText(transaction.getStatus())
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog messageDialog) {
                                messageDialog.dismissWithAnimation();
                                ((Activity) context).finish();
                            }
                        });
            } else if (transaction.getStatuscode().equals("FAILED")) {
                dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(transaction.getStatuscode())
                        .setContentText(transaction.getStatus())
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog messageDialog) {
                                messageDialog.dismissWithAnimation();
                                ((Activity) context).finish();
                            }
                        });
            } else {
                dialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText("" + transaction.toString());
            }
            dialog.show();
        } catch (Exception e) {
            if (AppConfig.isTestMode) {
                Log.e(G, e.toString());
            }
            // The recorded exception carries transaction.toString() rather than the caught
            // exception.
            ErrorLogger.getInstance().recordException(new Exception("" + transaction.toString()));
        }
    }

    /**
     * Guarded, so the call does nothing when no progress dialog is showing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    // Logs in again with the stored credentials to refresh the session
    public final void startPayment() {

        try {
            // When offline, no request is sent and a warning dialog appears alongside the SUCCESS
            // dialog that onTransactionCompleted shows next.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                // Credentials, device id and registration id all come from the session; the login
                // response goes to listener, which is this activity.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyUid, session.getUserName());
                params.put(AppConfig.keyPassword, session.getUserPass());
                params.put(AppConfig.keyIp, session.getDeviceId());
                params.put(AppConfig.keyRegId, session.getRegId());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                LoginResponseHandler.getInstance(context).requestLogin(listener, session.getUserName(), session.getUserPass(), true, AppConfig.loginUrl, params);

            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn));
                dialog.show();
            }

        } catch (Exception e) {
            ErrorLogger.getInstance().log(G);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
            case R.id.btn_load:
                try {
                    // An invalid amount only shows the limit message; nothing is sent and no
                    // progress dialog appears.
                    if (validateAmount()) {

                        // This fixed list of package names is passed to the SDK through
                        // setAllowedApiAppList.
                        List<String> appList = new ArrayList <String>();
                        appList.add("net.one97.paytm");
                        appList.add("com.google.android.apps.nbu.paisa.user");
                        appList.add("in.org.npci.upiapp");
                        appList.add("com.bharatpe.app");
                        appList.add("com.phonepe.app");

                        String amount = amountInput.getText().toString().trim();
                        // The progress dialog is non-cancelable and stays up until onOrderCreated
                        // or onOrderFailed hides it.
                        progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                        showProgress();
                        // The order carries the JSON format, the trimmed amount text as typed, the
                        // api token, transferType, the base URL as domain name, and the allowed
                        // app list.
                        OrderUpiRequest sp = new OrderUpiRequest();
                        sp.setFormat(AppConfig.keyJson);
                        sp.setAmt(amount);
                        sp.setApiToken(session.getUserApiToken());
                        sp.setType(transferType);
                        sp.setDomainName(AppConfig.baseUrl);
                        sp.setAllowedApiAppList(appList);
                        // this is passed twice: once as the launching activity and once as the
                        // UpiPaymentListener that receives the callbacks.
                        UpiPayment.startPayment(this, this, sp, getSupportFragmentManager());
                    }
                } catch (Exception e) {
                    // Failures inside this block are only printed, not sent to ErrorLogger as the
                    // outer catch does.
                    e.printStackTrace();
                }

                break;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(G);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final boolean validateAmount() {

        try {
            // Bounds are inclusive. With a minimum of "10" and a maximum of "5000", "9.5" fails,
            // "10" and "5000" pass, and "5001" fails. Empty or non-numeric text, or an unparsable
            // limit, throws NumberFormatException and ends in the catch, which returns false. A
            // passing amount does not hide validationView.
            if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(session.getPgMinAmt())) {
                validationView.setVisibility(View.VISIBLE);
                validationView.setText("Paying Default Amount \u20B9 " + session.getPgMinAmt());
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(session.getPgMaxAmt())) {

                validationView.setVisibility(View.VISIBLE);
                validationView.setText("Paying Max Amount \u20B9 " + session.getPgMaxAmt());
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(G);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A live version of the limit check, run on every change to the amount field.
     */
    public class AmountWatcher implements TextWatcher {

        public AmountWatcher(View view) {
            this.view = view;
        }

        public View view;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            switch (view.getId()) {
            case R.id.load_amount:
                try {

                    // A lone "0" is cleared first. setText re-enters this method with empty text,
                    // and when control returns here the field has length 0, so the checks below
                    // are skipped.
                    if (getAmountInput(LoadMoneyActivity.this).getText().toString().trim().equals("0")) {
                        getAmountInput(LoadMoneyActivity.this).setText("");
                    }
                    // Empty text leaves validationView as it was. Non-numeric text such as "."
                    // makes parseDouble throw, and the failure is only logged.
                    if (getAmountInput(LoadMoneyActivity.this).getText().toString().length() > 0) {
                        if (Double.parseDouble(getAmountInput(LoadMoneyActivity.this).getText().toString().trim()) < Double.parseDouble(getSession(LoadMoneyActivity.this).getPgMinAmt())) {
                            getValidationView(LoadMoneyActivity.this).setVisibility(View.VISIBLE);
                            getValidationView(LoadMoneyActivity.this).setText("Paying Default Amount \u20B9 " + getSession(LoadMoneyActivity.this).getPgMinAmt());

                        } else if (Double.parseDouble(getAmountInput(LoadMoneyActivity.this).getText().toString().trim()) > Double.parseDouble(getSession(LoadMoneyActivity.this).getPgMaxAmt())) {

                            getValidationView(LoadMoneyActivity.this).setVisibility(View.VISIBLE);
                            getValidationView(LoadMoneyActivity.this).setText("Paying Max Amount \u20B9 " + getSession(LoadMoneyActivity.this).getPgMaxAmt());

                        } else {
                            // Unlike validateAmount, an in-range value hides the message here.
                            getValidationView(LoadMoneyActivity.this).setVisibility(View.GONE);

                        }
                    }

                } catch (Exception e) {
                    ErrorLogger.getInstance().log(getTag());
                    ErrorLogger.getInstance().recordException(e);
                    e.printStackTrace();
                }
                break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
