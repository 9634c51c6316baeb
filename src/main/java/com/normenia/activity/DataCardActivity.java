/*
 * Runs a data-card recharge screen: the user gives a number and an amount for an operator passed
 * in the launching intent, confirms, and a recharge request is sent. onCreate reads the operator
 * extras, builds the views and attaches the click and text listeners. A recharge click runs the
 * validators and shows a confirm dialog. Continue calls requestRecharge, which sends the request
 * through RechargeClient with this activity as the callback. onRechargeResult then closes the
 * progress dialog, stores the new balance and shows the outcome. The contact icon starts a phone
 * picker whose result onActivityResult turns into a bare number in the number field.
 */
package com.normenia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.normenia.R;

import confirm.ConfirmDialog;

import app.network.RechargeClient;

import callback.RechargeCallback;

import app.model.TransactionResult;

import app.session.SessionManager;

import image.ImageLoader;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.MessageFormatter;
import app.config.NetworkUtils;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements RechargeCallback so the activity can hand itself to RechargeClient as the listener.
 * onClick serves both the recharge button and the contact-picker icon.
 */
public class DataCardActivity extends AppCompatActivity implements View.OnClickListener, RechargeCallback {
    private static final String TAG = DataCardActivity.class.getSimpleName();
    /**
     * These defaults apply only when the intent has no extras. When extras exist, each field takes
     * whatever the extra holds, which is null for an absent key.
     */
    private String title = "Recharge";
    private String operatorLabel = "";
    private String operatorCode = "";
    private String operatorIconUrl = "";
    private Context context;
    /**
     * Always holds this activity and is the listener passed to RechargeClient in requestRecharge.
     */
    private RechargeCallback responseListener;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    /**
     * Made non-cancelable in onCreate. It is shown just before a request goes out and dismissed at
     * the start of onRechargeResult.
     */
    private ProgressDialog progressDialog;
    private SessionManager session;
    private TextView marqueeText, balance;
    private ImageView operatorIcon;
    private TextView operatorName;
    private EditText numberInput, amountInput;
    private TextView numberError, amountError;
    private Button rechargeButton;
    private ApiHelper apiHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens. focusView later switches this mode
        // to visible when a validation error moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datacard);
        context = this;
        responseListener = this;
        session = new SessionManager(context);
        apiHelper = new ApiHelper(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // The four extras are cast one at a time in order. If one holds a non-String value, the
        // ClassCastException is caught here. Fields assigned before it keep their new values and
        // the rest keep their defaults.
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                title = (String) b.get(AppConfig.mplanTypeKey);
                operatorCode =  (String) b.get(AppConfig.mplanOpCodeKey);
                operatorIconUrl = (String) b.get(AppConfig.mplanOpIconKey);
                operatorLabel = (String) b.get(AppConfig.mplanOpNameKey);

            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }

        coordinatorLayout = findViewById(R.id.coordinatorprepaid);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar title comes from a fixed AppConfig label; the title extra read above plays
        // no part in it.
        toolbar.setTitle(AppConfig.dataCardLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The notice HTML is shown on one line, and setSelected(true) lets the text scroll as a
        // marquee if the layout sets marquee ellipsizing.
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
        marqueeText.setSelected(true);
        balance = findViewById(R.id.balance);
        // Shows the balance in Double.toString form after the currency prefix, so a stored balance
        // of 100 appears as the prefix followed by "100.0".
        balance.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
        operatorIcon = findViewById(R.id.icon);
        // The loaded drawable is reused later as the icon of the confirm dialog in onClick.
        ImageLoader.load(operatorIcon, operatorIconUrl, null);
        operatorName = findViewById(R.id.input_op);
        operatorName.setText(operatorLabel);

        numberInput = findViewById(R.id.input_number);

        numberError = findViewById(R.id.errorNumber);
        amountInput = findViewById(R.id.input_amount);
        amountError = findViewById(R.id.errorinputAmount);
        rechargeButton = findViewById(R.id.recharge);
        // rechargeButton and this lookup find the same view. The listener goes through onClick,
        // while the field is used to change the button label.
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_clipboard_account).setOnClickListener(this);
        // One watcher class serves both fields; each instance keeps its own view and branches on
        // that view's id.
        amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));
        numberInput.addTextChangedListener(new FieldTextWatcher(numberInput));

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(reqCode, resultCode, data);
            String contactNumber = "null";
            if (reqCode == 1 && resultCode == RESULT_OK) {
                Uri contactData = data.getData();
                Cursor c = context.getContentResolver().query(contactData, null, null, null, null);
                if (c.moveToFirst()) {
                    contactNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                c.close();
                if (!contactNumber.equals("null")) {
                    // Spaces and dashes are removed before the length check. For example,
                    // "+91-98765-43210" becomes "+919876543210".
                    contactNumber = contactNumber.replace(" ", "");
                    contactNumber = contactNumber.replace("-", "");
                    // A length above 8 means at least 9 characters, so the three- and
                    // four-character prefixes below can always be cut. A shorter number is not put
                    // in the field; a toast shows it instead.
                    if (contactNumber.length() > 8) {
                        String firstChar = contactNumber.substring(0, 1);
                        String threeChar = contactNumber.substring(0, 3);
                        String fourChar = contactNumber.substring(0, 4);
                        // Only one leading "0" is removed: "09876543210" becomes "9876543210".
                        // "+910" is tested before "+91" because every "+910" number also starts
                        // with "+91", and testing "+91" first would leave the 0 in place.
                        if (firstChar.equals("0")) {
                            contactNumber = contactNumber.substring(1);
                            numberInput.setText(contactNumber);
                        } else if (fourChar.equals("+910")) {
                            numberInput.setText(contactNumber.substring(4));
                        } else if (threeChar.equals("+91")) {
                            numberInput.setText(contactNumber.substring(3));
                        } else {
                            numberInput.setText(contactNumber);
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.err_msg_number_contact) + contactNumber, Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oAR");
            ErrorLogger.getInstance().recordException(e);
        }


    }

    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // The && chain stops at the first failure, in the order operator, number,
                        // amount. So when the number fails, the amount error text is not refreshed
                        // on that click.
                        if (validateOperator() && validatepNumber() && validatepAmount()) {
                            new ConfirmDialog.Builder(DataCardActivity.this)
                                    .setIcon(operatorIcon.getDrawable())
                                    .setTitle(AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                                    .setSubtitle(operatorLabel)
                                    .setMessage(numberInput.getText().toString().trim())
                                    .setNegativeButtonColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setNegativeListener(new ConfirmDialog.CancelListener() {
                                        @Override
                                        public void onClick(View view, final Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveButtonColor(R.color.green)
                                    .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onClick(View view, final Dialog dialog) {
                                            dialog.dismiss();
                                            // The fields are read again when Continue is pressed.
                                            // The trimmed text goes out as number and amount, and
                                            // both extra fields are sent empty.
                                            requestRecharge(numberInput.getText().toString().trim(),
                                                    amountInput.getText().toString().trim(),
                                                    operatorCode, "", ""
                                                    );
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                        // The keyboard is hidden whether or not validation passed. This reset runs
                        // after any focusView call inside the validators, so it overrides the
                        // visible mode they may have set.
                        InputMethodManager inputManager = (InputMethodManager) this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(
                                amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  rechclk()");
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;

                case R.id.mdi_clipboard_account:
                    try {
                        // Picking from the phone data URI returns a phone row, which lets
                        // onActivityResult read the NUMBER column. Both fields are cleared as soon
                        // as the picker starts, so cancelling it leaves them empty.
                        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(contactPickerIntent, 1);
                        numberInput.setText("");
                        amountInput.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  mdi_clipboard_account");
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

    /**
     * Checks only the length of the trimmed text, not its characters. Empty text gets the
     * "missing" message; 1 to 9 characters get the "invalid" message, so "98765" fails. Ten or
     * more characters, such as "9876543210", pass and hide the error.
     */
    private boolean validatepNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_number));
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                numberError.setText(getString(R.string.err_v_msg_number));
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateNumber");
            ErrorLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Fails with an alert asking the user to choose the operator again when no operator code came
     * in the intent. An exception while building the alert also returns false.
     */
    private boolean validateOperator() {
        boolean flag = true;
        try {
            if (operatorCode == null || operatorCode.equals("")) {
                new SweetAlertDialog(context, 3).setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.select_op_again)).show();
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateOP");
            ErrorLogger.getInstance().recordException(e);
            flag = false;

        }
        return flag;
    }

    /**
     * Only requires non-empty text. The value is not parsed or range-checked here; a lone "0" is
     * cleared by the amount watcher instead.
     */
    private boolean validatepAmount() {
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
            ErrorLogger.getInstance().recordException(e);
        }

        return true;
    }

    private void requestRecharge(String riNumber, String riAmount, String riOp, String alt1, String alt2) {
        try {
            // When there is no connection, no progress dialog is shown and nothing is sent; an
            // alert is shown instead.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                // Builds the request: the user's API token from the session, the number, the
                // operator code, the amount, the two extra fields and the response format. The
                // result comes back through onRechargeResult.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, riNumber);
                params.put(AppConfig.keyOperator, riOp);
                params.put(AppConfig.keyAmountAlt, riAmount);
                params.put(AppConfig.keyField1, alt1);
                params.put(AppConfig.keyField2, alt2);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                RechargeClient.getInstance(context).request(responseListener, AppConfig.rechargeUrl, params);
            } else {
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oRC");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Called by RechargeClient with a tag. "RECHARGE" with a record shows the result. "ERROR" shows the
     * given message. Anything else, including "RECHARGE" with a null record, shows a generic
     * server error.
     */
    @Override
    public void onRechargeResult(String tag, String message, TransactionResult rechargeResponseRecords) {

        try {


            // The progress dialog is closed before branching, so every tag, and also a later
            // exception, leaves the spinner dismissed.
            dismissProgress();

            // A RECHARGE result with a record updates the stored and shown balance for SUCCESS,
            // PENDING and FAILED. Any other status only shows the record's title and message. Only
            // this branch clears the inputs, so after ERROR or the generic failure the user can
            // retry without retyping.
            if (tag.equals("RECHARGE") && (rechargeResponseRecords != null)) {
                Dialog dialog;
                if (rechargeResponseRecords.getStatus().equals("SUCCESS")) {
                    session.setBalance(rechargeResponseRecords.getBalance());
                    // The label is rebuilt from the session rather than from the record, so it
                    // shows the balance as the session returns it after setBalance.
                    balance.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText(MessageFormatter.format(context, rechargeResponseRecords.getTitle()))
                            .setContentText(rechargeResponseRecords.getMessage());

                } else if (rechargeResponseRecords.getStatus().equals("PENDING")) {
                    session.setBalance(rechargeResponseRecords.getBalance());
                    balance.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText(getString(R.string.pending))
                            .setContentText(rechargeResponseRecords.getMessage());

                } else if (rechargeResponseRecords.getStatus().equals("FAILED")) {
                    session.setBalance(rechargeResponseRecords.getBalance());
                    balance.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

                    dialog = new SweetAlertDialog(context, 1)
                            .setTitleText(MessageFormatter.format(context, rechargeResponseRecords.getTitle()))
                            .setContentText(rechargeResponseRecords.getMessage());

                } else {
                    dialog = new SweetAlertDialog(context, 1)
                            .setTitleText(MessageFormatter.format(context, rechargeResponseRecords.getTitle()))
                            .setContentText(rechargeResponseRecords.getMessage());

                }
                dialog.show();
                numberInput.setText("");
                amountInput.setText("");
            } else if (tag.equals("ERROR")) {

                // Shows the message that came with the ERROR tag as it is.
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();

            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  oR");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * The keyboard mode switches to always visible only when the view actually takes focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing checks make showProgress and dismissProgress safe to call more than once in a
     * row.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Validates while the user types. The number field uses the same rules as a recharge click.
     * The amount field also rejects a lone zero and copies the amount into the recharge button's
     * label.
     */
    private class FieldTextWatcher implements TextWatcher {
        private View targetView;

        FieldTextWatcher(View view) {
            targetView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {


        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            switch (targetView.getId()) {
                case R.id.input_number:
                    try {
                        // Empty text hides the error instead of showing "missing", so clearing the
                        // field by hand shows no error.
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validatepNumber();
                        } else {
                            numberError.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG + "  input_pn");
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;

                case R.id.input_amount:
                    if (!amountInput.getText().toString().trim().isEmpty()) {

                        validatepAmount();
                        // A lone "0" is wiped. That setText re-enters this method with empty text,
                        // which hides the error and resets the label. Only the exact text "0" is
                        // wiped, so "00" stays.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            // For an amount of "150", the label becomes the recharge string, two
                            // spaces, the currency prefix and "150".
                            rechargeButton.setText(getString(R.string.recharges) + "  " + AppConfig.rupeePrefix + amountInput.getText().toString().trim());
                        }
                    } else {
                        amountError.setVisibility(View.GONE);
                        // Restores the plain label once the amount is empty.
                        rechargeButton.setText(getString(R.string.recharges));
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    }
}
