/*
 * Drives a form for ordering a set-top-box connection. Using the operator passed in the launching
 * intent, it requests that operator's plans and fills a spinner from the shared AppData.dthPlans
 * list. Once a real plan is picked, it reveals the customer fields. Picking a plan copies its box
 * name, description, pack details, amount and plan code into the form. The proceed button then
 * runs the validators in order, asks for confirmation and posts the order. Both calls are
 * asynchronous: plan replies arrive in onResult and order replies in onRechargeResult, and each
 * first hides the progress dialog shown before sending.
 */
package com.normenia.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.normenia.R;
import com.google.android.material.textfield.TextInputLayout;

import confirm.ConfirmDialog;
import app.network.RechargeClient;
import callback.RechargeCallback;
import app.listener.ResponseListener;
import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import logging.ErrorLogger;
import app.model.TransactionResult;
import network.DthPlanLoader;
import app.session.SessionManager;
import app.data.AppData;
import image.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click listener, recharge callback and plan-reply listener. The
 * rechargeListener and resultListener fields are set to this same instance in onCreate and passed
 * to the two network clients.
 */
public class DTHCActivity extends AppCompatActivity implements View.OnClickListener, RechargeCallback, ResponseListener {

    public static final String TAG = DTHCActivity.class.getSimpleName();

    public Context                   context;
    public Toolbar                   toolbar;
    /**
     * Starts as "Recharge" but is overwritten from the intent whenever extras exist, so it becomes
     * null if the extras lack that key.
     */
    public String                    rechargeType = "Recharge";
    public SessionManager            userPrefs;
    public TextView                  balanceView;
    public TextView                  operatorView;
    public TextView                  marqueeView;
    public ImageView                 iconView;
    /**
     * An empty or null operatorCode means no plan request is made and validateOperator blocks the
     * order; it is also cleared to "" after a SUCCESS or PENDING result.
     */
    public String                    operatorCode = "", operatorName = "";
    public String                    iconUrl      = "";
    public ProgressDialog            progressDialog;
    public ApiHelper                 apiHelper;
    public LinearLayout              dropFieldBox;
    public LinearLayout              descBox;
    public TextView                  boxNameView;
    public TextView                  boxDescView;
    public TextView                  packDescView;
    public LinearLayout              nameBox;
    public TextInputLayout           nameLayout;
    public EditText                  nameInput;
    public LinearLayout              mobileBox;
    public TextInputLayout           mobileLayout;
    public EditText                  mobileInput;
    public LinearLayout              pinBox;
    public TextInputLayout           pinLayout;
    public EditText                  pinInput;
    public LinearLayout              addressBox;
    public TextInputLayout           addressLayout;
    public EditText                  addressInput;
    public LinearLayout              amountBox;
    public TextInputLayout           amountLayout;
    public EditText                  amountInput;
    /**
     * Rebuilt on every PLAN reply, with the placeholder text at index 0 and plan names after it.
     */
    public ArrayList<String>         planList;
    public Spinner                   planSpinner;
    public LinearLayout              proceedBox;
    /**
     * Text of the spinner's current item; it stays null until the spinner first reports a
     * selection.
     */
    public String                    selectedPlan;
    /**
     * Plan code of the matched plan, sent as field1 of the order; it keeps its earlier value if
     * the selected name matches no plan.
     */
    public String                    selectedCode = "";
    public String                    selectedPlanId;
    public RechargeCallback          rechargeListener;
    public ResponseListener          resultListener;

    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        // The keyboard is forced hidden before the layout is built so it does not open on entry;
        // focusAndShowKeyboard later switches the mode to visible when a field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dthcon);
        context = this;
        resultListener = this;
        rechargeListener = this;
        userPrefs = new SessionManager(context);
        apiHelper = new ApiHelper(context);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);

        try {
            // Each extra is read as Object and cast to String; a missing key gives null. If a cast
            // throws, the fields assigned before it keep their new values and the rest keep their
            // defaults.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                rechargeType = (String) bundle.get(AppConfig.mplanTypeKey);
                operatorCode = (String) bundle.get(AppConfig.mplanOpCodeKey);
                iconUrl = (String) bundle.get(AppConfig.mplanOpIconKey);
                operatorName = (String) bundle.get(AppConfig.mplanOpNameKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().logException(e);
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.dthConnectionLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueeView = findViewById(R.id.marqueetext);
        marqueeView.setSingleLine(true);
        marqueeView.setText(Html.fromHtml(userPrefs.getNoticeHtml()));
        marqueeView.setSelected(true);

        balanceView = findViewById(R.id.balance);
        // Formats the stored balance through Double, so a balance of 150 is shown as the prefix
        // followed by "150.0".
        balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(userPrefs.getUserBalance()).toString());

        iconView = findViewById(R.id.icon);
        ImageLoader.load(iconView, iconUrl, null);
        operatorView = findViewById(R.id.input_op);
        operatorView.setText(operatorName);

        dropFieldBox = findViewById(R.id.show_drop_field_box);
        planSpinner = findViewById(R.id.drop_field_box);
        descBox = findViewById(R.id.show_drop_field_desc);
        boxNameView = findViewById(R.id.box_name);
        boxDescView = findViewById(R.id.box_desc);
        packDescView = findViewById(R.id.pack_desc);
        nameBox = findViewById(R.id.show_text_field_name);
        nameLayout = findViewById(R.id.input_layout_field_name);
        nameInput = findViewById(R.id.text_field_name);
        mobileBox = findViewById(R.id.show_text_field_mobile);
        mobileLayout = findViewById(R.id.input_layout_field_mobile);
        mobileInput = findViewById(R.id.text_field_mobile);
        pinBox = findViewById(R.id.show_text_field_pin);
        pinLayout = findViewById(R.id.input_layout_field_pin);
        pinInput = findViewById(R.id.text_field_pin);
        addressBox = findViewById(R.id.show_text_field_add);
        addressLayout = findViewById(R.id.input_layout_field_add);
        addressInput = findViewById(R.id.text_field_add);
        amountBox = findViewById(R.id.dth_amt);
        amountLayout = findViewById(R.id.input_layout_amount);
        amountInput = findViewById(R.id.input_amount);
        proceedBox = findViewById(R.id.proceed);
        // Every input section starts hidden and empty. The spinner box appears only when a PLAN
        // reply carries plans, and the remaining sections appear only when a real plan is picked.
        dropFieldBox.setVisibility(View.GONE);
        descBox.setVisibility(View.GONE);
        boxDescView.setText("");
        packDescView.setText("");
        nameBox.setVisibility(View.GONE);
        mobileBox.setVisibility(View.GONE);
        pinBox.setVisibility(View.GONE);
        addressBox.setVisibility(View.GONE);
        nameInput.setText("");
        mobileInput.setText("");
        pinInput.setText("");
        addressInput.setText("");
        amountBox.setVisibility(View.GONE);
        amountInput.setText("");
        proceedBox.setVisibility(View.GONE);


        /** Set plans to Plans Drop Down */
        if (operatorCode != null && !operatorCode.equals("")) {
            // With no operator code the plan request is skipped, so the spinner box never appears
            // and the form cannot be filled.
            requestPlanList(operatorCode);
        }


        /** Listener for Plan Drop Down Selection */
        planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                try {
                    // The spinner also reports its initial position 0 after an adapter is set; the
                    // placeholder check below makes that first call a no-op.
                    selectedPlan = planSpinner.getSelectedItem().toString();

                    if (selectedPlan != null
                            && !selectedPlan.equals(context.getResources().getString(R.string.Select_Set_Top_Box))) {

                        if (AppData.dthPlans != null && AppData.dthPlans.size() > 0) {
                            // Scans every plan without stopping at the first match, so if two
                            // plans share a name the later one's box, pack, amount and code are
                            // the ones kept.
                            for (int ipl = 0; ipl < AppData.dthPlans.size(); ipl++) {
                                if (AppData.dthPlans.get(ipl).getPlanName().equals(selectedPlan)) {
                                    boxNameView.setText(AppData.dthPlans.get(ipl).getBoxName());
                                    boxDescView.setText(AppData.dthPlans.get(ipl).getPlanName());
                                    packDescView.setText(AppData.dthPlans.get(ipl).getPackDesc());
                                    amountInput.setText(AppData.dthPlans.get(ipl).getAmount());
                                    selectedCode = AppData.dthPlans.get(ipl).getPlanCode();
                                }
                            }
                        }


                        // These sections are revealed only for a real plan and are not hidden
                        // again if the user returns to the placeholder; in that case
                        // validateSetTopBox stops the order instead.
                        descBox.setVisibility(View.VISIBLE);
                        nameBox.setVisibility(View.VISIBLE);
                        mobileBox.setVisibility(View.VISIBLE);
                        pinBox.setVisibility(View.VISIBLE);
                        addressBox.setVisibility(View.VISIBLE);
                        amountBox.setVisibility(View.VISIBLE);
                        proceedBox.setVisibility(View.VISIBLE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.getInstance().log(TAG + " ONSELEITEMLIST");
                    ErrorLogger.getInstance().logException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Only the proceed button is wired to onClick, which is where validation and the order
        // flow begin.
        findViewById(R.id.proceed_btn).setOnClickListener(this);

    }

    /**
     * Returns "" for null or empty input and also when encoding throws. Otherwise it form-encodes
     * as UTF-8; for example "A B&C" becomes "A+B%26C".
     */
    public final String urlEncode(String input) {
        String encodedUrl = "";
        try {
            if (input != null && input.length() > 0) {
                encodedUrl = URLEncoder.encode(input, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().logException(e);
        }
        return encodedUrl;
    }

    /**
     * The plan request goes through DthPlanLoader, and its reply arrives in onResponse, where a
     * PLAN flag fills the spinner from AppData.dthPlans.
     */
    public final void requestPlanList(final String opCode) {
        // Sends the user's API token, the operator code and the response format. The progress
        // dialog shown here stays up until onResult hides it.
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                this.progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userPrefs.getUserApiToken());
                params.put(AppConfig.keyOperator, opCode);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                DthPlanLoader.getInstance(context).sendRequest(resultListener, AppConfig.dthPlansUrl, params);
            } else {
                // When offline, only a warning dialog is shown: no progress dialog appears and the
                // spinner box stays hidden.
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard makes repeated calls harmless, since each reply handler calls this even
     * if nothing was shown.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * The recharge request goes through RechargeClient, and its reply arrives in onRechargeResult. When
     * offline, an error dialog is shown and no request is sent.
     */
    public final void sendOneHcRequest(final String mobile, final String opCode, final String amount, final String dthCode, final String field2) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                // Packs the mobile number, operator, amount, plan code as field1, the pipe-joined
                // extra text as field2, the token and the response format into one form map for
                // the recharge client.
                Map<String, String> params = new HashMap();
                params.put(AppConfig.keyApiToken, userPrefs.getUserApiToken());
                params.put(AppConfig.keyMn, mobile);
                params.put(AppConfig.keyOperator, opCode);
                params.put(AppConfig.keyAmountAlt, amount);
                params.put(AppConfig.keyField1, dthCode);
                params.put(AppConfig.keyField2, field2);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                RechargeClient.getInstance(context).request(rechargeListener, AppConfig.rechargeUrl, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " ONEHC");
            ErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * The soft input mode is switched to always visible only when the view actually takes focus,
     * and that mode then stays in force for the window.
     */
    public final void focusAndShowKeyboard(final View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Guarded so that a second request started before the first reply does not show the same
     * dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Fails on blank or whitespace-only text by setting the layout error and focusing the field.
     * On success the error is cleared by disabling it. Any exception also yields false, so the
     * order does not proceed.
     */
    public final boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressLayout.setError(getString(R.string.err_msg_dthaddress));
                focusAndShowKeyboard(addressInput);
                return false;
            }
            addressLayout.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " VA");
            ErrorLogger.getInstance().logException(e);
        }
        return false;
    }

    /**
     * Accepts any non-blank text: "0" or "abc" pass here, while "   " fails with the amount error
     * and focuses the field.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountLayout.setError(getString(R.string.err_msg_amount));
                focusAndShowKeyboard(amountInput);
                return false;
            }
            amountLayout.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " VA");
            ErrorLogger.getInstance().logException(e);
        }
        return false;
    }

    /**
     * Same pattern as the other text checks: a trimmed empty name sets the name error and focuses
     * the field, otherwise the error is switched off.
     */
    public final boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameLayout.setError(getString(R.string.err_msg_fullname));
                focusAndShowKeyboard(nameInput);
                return false;
            }
            nameLayout.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " VN");
            ErrorLogger.getInstance().logException(e);
        }
        return false;
    }

    /**
     * Checks blank text first and then length, so an empty field gets the missing-mobile message.
     * A trimmed input of 9 characters or fewer, such as "98765", gets the invalid-mobile message,
     * so at least 10 characters are needed.
     */
    public final boolean validateMobile() {
        try {
            if (mobileInput.getText().toString().trim().length() < 1) {
                mobileLayout.setError(getString(R.string.err_msg_mobile));
                focusAndShowKeyboard(mobileInput);
                return false;
            }
            if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileLayout.setError(getString(R.string.err_msg_vmobile));
                focusAndShowKeyboard(mobileInput);
                return false;
            }
            mobileLayout.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " VNO");
            ErrorLogger.getInstance().logException(e);
        }
        return false;
    }

    /**
     * The operator comes from the intent rather than an input, so a failure is reported in a
     * dialog instead of a field error.
     */
    public final boolean validateOperator() {
        try {
            if (operatorCode == null || operatorCode.equals("")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again)).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + "  validateOP");
            ErrorLogger.getInstance().logException(e);
        }
        return false;
    }

    /**
     * A trimmed empty PIN sets the PIN error and focuses its field; any non-blank text passes.
     */
    public final boolean validatePin() {
        try {
            if (pinInput.getText().toString().trim().length() < 1) {
                pinLayout.setError(getString(R.string.err_msg_pin));
                focusAndShowKeyboard(pinInput);
                return false;
            }
            pinLayout.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " VPIN");
            ErrorLogger.getInstance().logException(e);
        }
        return false;
    }

    /**
     * Compares the current spinner text with the placeholder. If selectedPlan is still null, the
     * call throws inside the try, which is logged and returns false.
     */
    public final boolean validateSetTopBox() {
        try {
            if (selectedPlan.equals(context.getResources().getString(R.string.Select_Set_Top_Box))) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.Select_Set_Top_Box)).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " VDB");
            ErrorLogger.getInstance().logException(e);
        }
        return false;
    }

    @Override
    public void onRechargeResult(String flag, String message, TransactionResult record) {
        try {
            hideProgress();
            SweetAlertDialog dialog;
            if (flag.equals("RECHARGE") && record != null) {
                if (record.getStatus().equals("SUCCESS")) {
                    // The balance carried in the record replaces the stored one and is redrawn
                    // with the same Double formatting used in onCreate.
                    userPrefs.setBalance(record.getBalance());
                    balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(userPrefs.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2);
                    dialog.setTitleText(record.getStatus()).setContentText(record.getMessage()).show();

                    // Clears the plan selection, inputs and operator code and hides every section.
                    // Returning here is required because this dialog is already shown and the
                    // shared show at the end must be skipped.
                    operatorCode = "";
                    selectedPlan = "";
                    selectedPlanId = "";
                    selectedCode = "";
                    nameInput.setText("");
                    mobileInput.setText("");
                    pinInput.setText("");
                    addressInput.setText("");
                    amountInput.setText("");
                    dropFieldBox.setVisibility(View.GONE);
                    descBox.setVisibility(View.GONE);
                    boxDescView.setText("");
                    packDescView.setText("");
                    nameBox.setVisibility(View.GONE);
                    mobileBox.setVisibility(View.GONE);
                    pinBox.setVisibility(View.GONE);
                    addressBox.setVisibility(View.GONE);
                    amountBox.setVisibility(View.GONE);
                    proceedBox.setVisibility(View.GONE);

                    return;
                }

                else if (record.getStatus().equals("PENDING")) {
                    // A PENDING result is handled exactly like SUCCESS: the balance is refreshed,
                    // the dialog is shown and the form is cleared, so the user cannot resubmit
                    // from this screen.
                    userPrefs.setBalance(record.getBalance());
                    balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(userPrefs.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2);
                    dialog.setTitleText(record.getStatus()).setContentText(record.getMessage()).show();

                    operatorCode = "";
                    selectedPlan = "";
                    selectedPlanId = "";
                    selectedCode = "";
                    nameInput.setText("");
                    mobileInput.setText("");
                    pinInput.setText("");
                    addressInput.setText("");
                    amountInput.setText("");
                    dropFieldBox.setVisibility(View.GONE);
                    descBox.setVisibility(View.GONE);
                    boxDescView.setText("");
                    packDescView.setText("");
                    nameBox.setVisibility(View.GONE);
                    mobileBox.setVisibility(View.GONE);
                    pinBox.setVisibility(View.GONE);
                    addressBox.setVisibility(View.GONE);
                    amountBox.setVisibility(View.GONE);
                    proceedBox.setVisibility(View.GONE);

                    return;
                }

                else if (record.getStatus().equals("FAILED")) {
                    // A FAILED result still refreshes the balance but keeps the form filled; the
                    // dialog is only built here and is shown by the shared call at the end.
                    userPrefs.setBalance(record.getBalance());
                    balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(userPrefs.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 1);
                    dialog.setTitleText(record.getStatus()).setContentText(record.getMessage());
                }
                else {
                    // Any other status text is shown as a warning with the record's status and
                    // message, and the balance and form are left untouched.
                    dialog = new SweetAlertDialog(context, 3);
                    dialog.setTitleText(record.getStatus()).setContentText(record.getMessage());
                }
            }
            else if (flag.equals("ERROR")) {
                // For an ERROR flag, the text comes from the message argument because there may be
                // no record to read.
                dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(message);

            }
            else {
                dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(message);
            }
            // Shows the dialog for every path that did not return early; each such branch assigns
            // dialog, so it is never unassigned here.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " ONRH");
            ErrorLogger.getInstance().logException(e);
        }
    }



    @Override
    public void onClick(View view) {
        try {
            // The button id is checked because this handler is the activity-wide
            // View.OnClickListener.
            if (view.getId() == R.id.proceed_btn) {
                try {
                    // The checks run left to right and stop at the first failure, so only one
                    // error appears at a time. For example, with an empty name and a short mobile
                    // number only the name error is shown and the name field is focused.
                    if (validateOperator() && validateSetTopBox() && selectedCode != null && validateName() && validateMobile() &&
                            validatePin() && validateAddress() && validateAmount()) {

                        // The confirmation shows the box name as title, the operator as subtitle,
                        // and a message of plan name, pack description, a blank line and the
                        // prefixed amount.
                        final ConfirmDialog dialog =
                                new ConfirmDialog.Builder(this).setIcon(iconView.getDrawable())
                                        .setTitle(boxNameView.getText().toString().trim())
                                        .setSubtitle(operatorName).setMessage(boxDescView.getText().toString().trim() + "\n" +
                                                packDescView.getText().toString().trim() + "\n\n" + AppConfig.rupeePrefix +
                                                amountInput.getText().toString().trim())
                                        .setTitleColor(R.color.red)
                                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                                        .setNegativeListener(new ConfirmDialog.CancelListener() {
                                            @Override
                                            public void onClick(View v, final Dialog d) {
                                                // Cancelling only closes the dialog; nothing is sent
                                                // and the form keeps its values.
                                                d.dismiss();
                                            }
                                        })
                                        .setPositiveButtonText(getResources().getString(R.string.Continue))
                                        .setPositiveButtonColor(R.color.green)
                                        .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                            @Override
                                            public void onClick(View v, final Dialog d) {
                                                // The dialog is closed before sending. Name and
                                                // address are URL-encoded so their spaces and
                                                // separators cannot be mistaken for the pipes. For
                                                // example, PIN 110001, name "A B" and address "C|D"
                                                // give "110001|A+B|C%7CD|".
                                                d.dismiss();

                                                // Extra fields are sent pipe-separated: pin|name|address|
                                                sendOneHcRequest(mobileInput.getText().toString().trim(), operatorCode, amountInput.getText().toString().trim(), selectedCode,
                                                        pinInput.getText().toString().trim() + "|" + urlEncode(nameInput.getText().toString().trim())
                                                                + "|" + urlEncode(addressInput.getText().toString().trim()) + "|");
                                            }
                                        }).build();

                        // Nothing is sent until the user presses the positive button in this
                        // dialog.
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.getInstance().log(TAG + " ONPRO");
                    ErrorLogger.getInstance().logException(e);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " ONCK");
            ErrorLogger.getInstance().logException(e);
        }
    }

    @Override
    public void onResult(String flag, String message) {
        try {
            hideProgress();

            if (flag.equals("PLAN")) {
                try {

                    // A null or empty plan list changes nothing and shows no message, so the
                    // spinner box stays hidden.
                    if (AppData.dthPlans != null && AppData.dthPlans.size() > 0) {
                        dropFieldBox.setVisibility(View.VISIBLE);
                        planList = new ArrayList<>();
                        planList.add(0, context.getResources().getString(R.string.Select_Set_Top_Box));
                        for (int p = 0; p < AppData.dthPlans.size(); p++) {
                            // Each name is inserted at index 1, ahead of those added before it, so
                            // plans A, B, C end up as placeholder, C, B, A.
                            planList.add(1, AppData.dthPlans.get(p).getPlanName());
                        }

                        // The same single-choice row layout is used for both the closed spinner
                        // and its drop-down. Setting the adapter selects the placeholder, which
                        // onItemSelected ignores.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, planList);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        planSpinner.setAdapter(dataAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.getInstance().log(TAG + " PLAN");
                    ErrorLogger.getInstance().logException(e);
                }

            }
            else if (flag.equals("ERROR")) {
                // An ERROR flag shows the callback message in a warning dialog; the form is not
                // changed.
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
            else {
                // Any unrecognised flag is reported the same way as ERROR, using the message
                // supplied with it.
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " ONST");
            ErrorLogger.getInstance().logException(e);
        }
    }
}
