/*
 * Shows one payee's account details taken from the launching intent, takes an amount and a payment
 * mode, and after a confirmation dialog posts a remittance request. onCreate fills the payee
 * fields and wires the radio group and the transfer button. onClick validates the amount and opens
 * the confirmation, whose confirm button calls sendTransfer. Replies come back through onResult
 * because the activity registers itself as the listener; onResult hides the progress dialog and
 * then either notifies the two action handlers or shows a result dialog. For the TRANS and PENDING
 * outcomes it also repeats the login request through requestTransactionStatus, naming this same
 * activity as listener.
 */
package com.normenia.spdmr.sptransfer;

import network.VerifyOtpClient;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.normenia.R;
import com.google.android.material.textfield.TextInputLayout;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.network.LoginResponseHandler;
import app.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

import app.listener.ActionListener;
import app.listener.ResponseListener;


import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.ErrorLogger;

public class SPTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = SPTransferActivity.class.getSimpleName();
    public TextView payingToView, accountNumberView, accountNameView, ifscView;
    public EditText amountInput;
    public SessionManager session;
    public ProgressDialog progressDialog;
    /**
     * Set to this activity in onCreate and handed to both network clients, so any reply they
     * report reaches onResult.
     */
    public ResponseListener callback;
    public Context context;
    /**
     * Copied from AppConfig static fields when the activity is created; either may be null, so
     * onResult checks each before calling it.
     */
    public ActionListener primaryHandler, secondaryHandler;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    /**
     * payeeId stays null when the intent carries no extras, and the transfer button then does
     * nothing.
     */
    public String payeeId, payeeName;
    public String accountNumber, ifscCode;
    /**
     * Sent as the transfer type; starts as IMPS and changes only when the radio group reports the
     * IMPS or the NEFT button.
     */
    public String paymentMode = "IMPS";
    public RadioGroup radioGroup;
    public TextInputLayout amountLayout;

    @Override
    public void onBackPressed() {
        // Closes this screen directly instead of going through the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be shown on entry so the amount can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_transfer);
        context = SPTransferActivity.this;
        callback = this;
        primaryHandler = AppConfig.tertiaryApi;
        secondaryHandler = AppConfig.secondaryApi;
        session = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so once shown the spinner stays until onResult calls hideProgress.
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinatorprofile);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountLayout = findViewById(R.id.input_layout_amount);
        amountInput = findViewById(R.id.input_amt);
        payingToView = findViewById(R.id.name);
        accountNameView = findViewById(R.id.acname);
        accountNumberView = findViewById(R.id.acno);
        ifscView = findViewById(R.id.ifsc);
        // Each extra is cast to String; an extra of another type throws, the catch prints it, and
        // every field read after that point stays null.
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                payeeId = (String) b.get(AppConfig.keyBeneCode);
                payeeName = (String) b.get(AppConfig.keyAccountName);
                accountNumber = (String) b.get(AppConfig.keyAccountNumber);
                ifscCode = (String) b.get(AppConfig.keyIfsc);
                payingToView.setText("Paying to " + "\n" + payeeName);
                accountNameView.setText("A/C Name : " + payeeName);
                accountNumberView.setText("A/C Number : " + accountNumber);
                ifscView.setText("IFSC Code : " + ifscCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves paymentMode as it was.
                switch (checkedId) {
                    case R.id.imps:
                        paymentMode = "IMPS";
                        break;
                    case R.id.neft:
                        paymentMode = "NEFT";
                        break;
                    default:
                        break;
                }
            }
        });
        // The activity itself handles this click in onClick.
        findViewById(R.id.btn_transfer).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_transfer) {
                try {
                    // The confirmation opens only when the amount is non-blank and a payee code
                    // came in the intent; otherwise the click ends with at most the amount error
                    // shown.
                    if (validateAmount()) {
                        if (payeeId != null) {
                            // Title is the account number, body is name, number and amount; cancel
                            // just clears the amount, while confirm sends the transfer and then
                            // clears it.
                            new SweetAlertDialog(context, 0)
                                    .setTitleText(accountNumber)
                                    .setContentText(payeeName + "( " + accountNumber + " ) <br/>  " + "Amount " + amountInput.getText().toString().trim())
                                    .setCancelText(context.getString(R.string.cancel))
                                    .setConfirmText(context.getString(R.string.confirm))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog alert) {
                                            alert.dismiss();
                                            amountInput.setText("");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog alert) {
                                            alert.dismiss();
                                            // The amount is read before the field is cleared on
                                            // the next line; reversing the two steps would send an
                                            // empty amount.
                                            sendTransfer(session.getCustomer(), payeeId, amountInput.getText().toString().trim(), ifscCode);
                                            amountInput.setText("");
                                        }
                                    })
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // Guarded so a second call while a request is running does not show the dialog again.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        // Does nothing when the dialog is not showing, so onResult can call it for any reply.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Builds the remit request from the stored API token, the customer number, payee code, amount,
     * IFSC and the current paymentMode, and posts it to the remit URL with this activity as
     * listener. When offline it shows a network error dialog and sends nothing.
     */
    public final void sendTransfer(final String customerNumber, final String beneCode, final String amount, final String bankIfsc) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                // Progress appears before the request is posted and is hidden again in onResult.
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                // The letter d followed by the current millisecond clock, so a clock reading of
                // 1234 gives d1234; the value changes from one millisecond to the next.
                params.put(AppConfig.keySession, "d" + System.currentTimeMillis());
                params.put(AppConfig.keyNumber, customerNumber);
                params.put(AppConfig.keyBeneCodeAlt, beneCode);
                params.put(AppConfig.keyAmountValue, amount);
                params.put(AppConfig.keyBeneIfscAlt, bankIfsc);
                params.put(AppConfig.keyImpsType, paymentMode);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                VerifyOtpClient.getInstance(context).sendRequest(callback, AppConfig.dmrRemitUrl, params);

            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // Any failure while building or sending is logged and then swallowed here.
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Repeats the login request to refresh the stored session data
    public final void requestTransactionStatus() {
        try {
            // Sends the stored user name, password and device id, passes the name and password
            // again as arguments, and names this activity as listener, so any reply the handler
            // reports lands in onResult. No progress dialog is shown for this request.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyUid, session.getUserName());
                params.put(AppConfig.keyPassword, session.getUserPass());
                params.put(AppConfig.keyIp, session.getDeviceId());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                LoginResponseHandler.getInstance(context).requestLogin(callback,
                        session.getUserName(),
                        session.getUserPass(),
                        true,
                        AppConfig.loginUrl,
                        params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final boolean validateAmount() {
        // Only checks that the trimmed text is non-empty: three spaces fail, while any non-blank
        // text, such as 0, passes on to the confirmation.
        if (amountInput.getText().toString().trim().length() < 1) {
            amountLayout.setError(getString(R.string.err_amt));
            focusView(amountInput);
            return false;
        } else {
            // Clears an error left from an earlier failed attempt.
            amountLayout.setErrorEnabled(false);
        }
        return true;
    }

    public final void focusView(View view) {
        // Keyboard mode is set again only when focus actually moved to the view.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onResult(String result, String message) {
        try {
            // Done first so every outcome, including an exception further down, leaves no spinner
            // on screen.
            hideProgress();
            if (result.equals("SUCCESS")) {
                // Both handlers get the same arguments; the success path shows no dialog of its
                // own.
                if (primaryHandler != null) {
                    primaryHandler.onAction(session, null, "1", "2");
                }
                if (secondaryHandler != null) {
                    secondaryHandler.onAction(session, null, "1", "2");
                }
            } else if (result.equals("TRANS")) {
                // Repeats the login first, then shows the server message under the success title.
                requestTransactionStatus();
                new SweetAlertDialog(context, 2)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialogHandle) {
                                dialogHandle.dismiss();
                            }
                        })
                        .show();
            } else if (result.equals("PENDING")) {
                // Same login repeat and dialog as TRANS, but under the pending title.
                requestTransactionStatus();
                new SweetAlertDialog(context, 2)
                        .setTitleText(context.getResources().getString(R.string.pending))
                        .setContentText(message)
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialogHandle) {
                                dialogHandle.dismiss();
                            }
                        })
                        .show();
            } else if (result.equals("ERROR")) {
                // Shows the server message in an error dialog, then notifies the handlers exactly
                // as on success.
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
                if (primaryHandler != null) {
                    primaryHandler.onAction(session, null, "1", "2");
                }
                if (secondaryHandler != null) {
                    secondaryHandler.onAction(session, null, "1", "2");
                }
            } else {
                // Any other result string is handled exactly like ERROR.
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
                if (primaryHandler != null) {
                    primaryHandler.onAction(session, null, "1", "2");
                }
                if (secondaryHandler != null) {
                    secondaryHandler.onAction(session, null, "1", "2");
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
