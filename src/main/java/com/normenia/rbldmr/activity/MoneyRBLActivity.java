/*
 * Screen where a user enters a customer mobile number for the money-transfer service. When the
 * input reaches exactly 10 characters, the watcher sends a login request. On a "0" status,
 * onResult shows the Validate button. Clicking it checks the number, stores it in the session and
 * sends a registration query. onResult then opens the tabs screen on "QR0", the create-sender
 * screen on "QR1", or shows the message for other codes. Both requests report to onResult through
 * the same listener, which tells them apart only by status code. onCreate registers this instance
 * in AppConfig and gives RblData the sender and beneficiary lists, so other screens share them.
 * RblData.service must already be set before this screen opens.
 */
package com.normenia.rbldmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normenia.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.listener.ActionListener;
import app.listener.ResponseListener;

import app.model.TransactionResult;

import app.config.AppConfig;
import app.config.ApiHelper;
import app.config.NetworkUtils;

import dmr.RblData;

import requests.QueryRegistrationRequest;
import requests.RblLoginRequest;

import app.session.SessionManager;

import model.Beneficiary;
import model.TransactionItem;

public class MoneyRBLActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, ActionListener {


    /**
     * Label written to the Crashlytics log before each recorded exception.
     */
    public static final String TAG = MoneyRBLActivity.class.getSimpleName();

    static {
        // Enable vector drawable support for resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    /**
     * One dialog shared by every request. showProgress and hideProgress guard against showing it
     * twice or dismissing it when it is hidden.
     */
    public ProgressDialog progressDialog;
    public TextView rblMessage, responseMessage, marqueeText, dmrBalanceText;
    public TextView validateButton;
    public EditText customerNumberInput;
    public TextInputLayout customerNumberLayout;
    /**
     * Both listener fields hold this activity and are passed to request objects as the callback.
     */
    public ActionListener listener;
    public SessionManager session;
    public ResponseListener responseListener;
    public Context context;
    /**
     * Created empty here and shared through RblData; this class only creates them.
     */
    public List<TransactionItem> senderList;
    public List<Beneficiary> beneficiaryList;
    public ApiHelper helper;
    /**
     * Thirteen images, each animated through its own coin drawable by startCoinAnimations.
     */
    public ImageView coinImage0, coinImage1, coinImage2, coinImage3, coinImage4, coinImage5, coinImage6, coinImage7, coinImage8, coinImage9, coinImage10, coinImage11, coinImage12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; focusView switches it to visible later.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must come before any findViewById call, which would otherwise return null.
        setContentView(R.layout.fragment_threemoney);

        context = this;
        responseListener = this;
        listener = this;
        // Both the shared client reference (until this screen is destroyed) and the RblData lists
        // point at this instance's objects. Other screens read the same beneficiary and sender
        // lists that are created here.
        AppConfig.cachedPrimaryClient = this;
        this.session = new SessionManager(context);
        helper = new ApiHelper(context);
        senderList = new ArrayList<>();
        // The chained assignment makes the field and RblData point at the same new list.
        RblData.beneficiaryList = beneficiaryList = new ArrayList<>();
        RblData.senderList = senderList;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        // The title and, below, the info message both come from RblData.service, which must be
        // non-null here.
        toolbar.setTitle(RblData.service.getTitle());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        coinImage0 = findViewById(R.id.coin0);
        coinImage1 = findViewById(R.id.coin1);
        coinImage2 = findViewById(R.id.coin2);
        coinImage3 = findViewById(R.id.coin3);
        coinImage4 = findViewById(R.id.coin4);
        coinImage5 = findViewById(R.id.coin5);
        coinImage6 = findViewById(R.id.coin6);
        coinImage7 = findViewById(R.id.coin7);
        coinImage8 = findViewById(R.id.coin8);
        coinImage9 = findViewById(R.id.coin9);
        coinImage10 = findViewById(R.id.coin10);
        coinImage11 = findViewById(R.id.coin11);
        coinImage12 = findViewById(R.id.coin12);

        rblMessage = findViewById(R.id.rblmsg);
        responseMessage = findViewById(R.id.responsemsg);
        customerNumberLayout = findViewById(R.id.input_layout_customernumber);
        customerNumberInput = findViewById(R.id.customer_no);
        validateButton = findViewById(R.id.validate);
        dmrBalanceText = findViewById(R.id.dmr);
        marqueeText = findViewById(R.id.marqueetext);
        // A marquee only scrolls on a single-line TextView in the selected state, so both calls
        // are needed.
        marqueeText.setSingleLine(true);
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
        marqueeText.setSelected(true);
        // The flag is stored as a string and compared with "true". Double.valueOf normalises the
        // balance, so "150" displays as the prefix followed by 150.0.
        if (session.getSeparateDmrBalance().equals("true")) {

            dmrBalanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getDmrUserBalance()).toString());

        } else {
            dmrBalanceText.setText(AppConfig.rupeePrefix +Double.valueOf(session.getUserBalance()).toString());
        }

        rblMessage.setText(RblData.service.getMessage());
        // Redraws the DMR balance when a transfer or refund has moved it.
        AppConfig.secondaryApi = this;
        // Same view as validateButton; clicks go to onClick.
        findViewById(R.id.validate).setOnClickListener(this);
        startCoinAnimations();
        // The watcher reacts to every edit of the customer number.
        customerNumberInput.addTextChangedListener(new CustomerNumberWatcher(customerNumberInput));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer instance's
        // registration is not erased.
        if (AppConfig.cachedPrimaryClient == this) AppConfig.cachedPrimaryClient = null;
    }

    /**
     * Switches to an always-visible keyboard only if the view actually took focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // The trimmed number is saved to the session before the query is sent, so it is stored
            // even if the request later fails.
            if (id == R.id.validate) {
                try {
                    if (validateCustomerNumber()) {
                        session.setRblCustomer(customerNumberInput.getText().toString().trim());
                        sendCustomerValidation(customerNumberInput.getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * An empty trimmed input gets one error message, and 1 to 9 characters get another; both
     * return false and focus the field. For example, "98765" (length 5) fails the second check. 10
     * or more characters clear the error and return true, while the watcher only reacts at exactly
     * 10.
     */
    public final boolean validateCustomerNumber() {
        try {
            if (customerNumberInput.getText().toString().trim().length() < 1) {
                customerNumberLayout.setError(getString(R.string.err_msg_cust_number));
                focusView(customerNumberInput);
                return false;
            } else if (customerNumberInput.getText().toString().trim().length() <= 9) {
                customerNumberLayout.setError(getString(R.string.err_msg_cust_numberp));
                focusView(customerNumberInput);
                return false;
            } else {
                customerNumberLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any exception counts as invalid input.
            return false;
        }
        return true;
    }

    /**
     * Shows the progress dialog and sends the API token, session ID and number. onResult hides the
     * dialog when the reply arrives. With no connection, only an alert is shown and nothing is
     * sent.
     */
    public final void sendCustomerValidation(final String number) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("Mobile", number);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                QueryRegistrationRequest.getInstance(context).sendRequest(responseListener, AppConfig.rblQueryRegistrationUrl, params);
            } else {
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends only the API token and format to the login URL, without a progress dialog. The reply
     * reaches onResult, where a "0" status reveals the Validate button.
     */
    public final void requestBalance() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                RblLoginRequest.getInstance(context).sendRequest(responseListener, AppConfig.rblLoginUrl, params);
            } else {
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(String successStatus, String messageString) {
        try {
            // Hidden first, because either request may have opened it.
            hideProgress();
            // "0" shows the message in green and reveals Validate. "RM" and "RM1" show it in red
            // and hide Validate.
            if (successStatus.equals("0")) {
                responseMessage.setText(messageString);
                responseMessage.setTextColor(Color.parseColor("#4CAF50"));
                validateButton.setVisibility(View.VISIBLE);
            } else if (successStatus.equals("RM")) {
                responseMessage.setText(messageString);
                responseMessage.setTextColor(Color.parseColor("#F44336"));
                validateButton.setVisibility(View.INVISIBLE);
            } else if (successStatus.equals("RM1")) {
                responseMessage.setText(messageString);
                responseMessage.setTextColor(Color.parseColor("#F44336"));
                validateButton.setVisibility(View.INVISIBLE);
            } else if (successStatus.equals("QR0")) {
                // Clearing the field fires the watcher with length 0, which also empties
                // responseMessage before the next screen opens.
                customerNumberInput.setText("");
                validateButton.setVisibility(View.INVISIBLE);
                startActivity(new Intent(MoneyRBLActivity.this.context, RBLTabsActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (successStatus.equals("QR1")) {
                customerNumberInput.setText("");
                validateButton.setVisibility(View.INVISIBLE);
                startActivity(new Intent(MoneyRBLActivity.this.context, RBLCreateSenderActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (successStatus.equals("ERROR")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(messageString);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(messageString);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Refreshes the balance label. It uses the passed session only when both it and the result are
     * non-null, and this activity's own session otherwise.
     */
    @Override
    public void onAction(SessionManager session, TransactionResult mqttMessageModel, String dmrUserBalance, String impsTwoValue) {
        try {
            if (session != null && mqttMessageModel != null) {

                if (session.getSeparateDmrBalance().equals("true")) {
                    dmrBalanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getDmrUserBalance()).toString());
                } else {
                    dmrBalanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                }

            } else {

                if (this.session.getSeparateDmrBalance().equals("true")) {

                    dmrBalanceText.setText(AppConfig.rupeePrefix + Double.valueOf(this.session.getDmrUserBalance()).toString());

                } else {

                    dmrBalanceText.setText(AppConfig.rupeePrefix + Double.valueOf(this.session.getUserBalance()).toString());

                }


            }

            // Initialises the shared image loader with defaults only if no configuration exists
            // yet, since initialising twice is not allowed.
            ImageLoader manager = ImageLoader.getInstance();
            if (!manager.isInited()) {
                manager.init(ImageLoaderConfiguration.createDefault(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Each image's foreground is cleared so the animated background shows through. The background
     * must be an AnimationDrawable. Because one try block covers all thirteen, a failure on one
     * image skips every later one.
     */
    public final void startCoinAnimations() {
        try {
            coinImage0.setImageDrawable(null);
            coinImage0.setBackgroundResource(R.drawable.coin0);
            AnimationDrawable numberCoinAnimation0 = (AnimationDrawable) coinImage0.getBackground();
            numberCoinAnimation0.start();

            coinImage1.setImageDrawable(null);
            coinImage1.setBackgroundResource(R.drawable.coin1);
            AnimationDrawable numberCoinAnimation1 = (AnimationDrawable) coinImage1.getBackground();
            numberCoinAnimation1.start();

            coinImage2.setImageDrawable(null);
            coinImage2.setBackgroundResource(R.drawable.coin2);
            AnimationDrawable numberCoinAnimation2 = (AnimationDrawable) coinImage2.getBackground();
            numberCoinAnimation2.start();

            coinImage3.setImageDrawable(null);
            coinImage3.setBackgroundResource(R.drawable.coin3);
            AnimationDrawable numberCoinAnimation3 = (AnimationDrawable) coinImage3.getBackground();
            numberCoinAnimation3.start();

            coinImage4.setImageDrawable(null);
            coinImage4.setBackgroundResource(R.drawable.coin4);
            AnimationDrawable numberCoinAnimation4 = (AnimationDrawable) coinImage4.getBackground();
            numberCoinAnimation4.start();

            coinImage5.setImageDrawable(null);
            coinImage5.setBackgroundResource(R.drawable.coin5);
            AnimationDrawable numberCoinAnimation5 = (AnimationDrawable) coinImage5.getBackground();
            numberCoinAnimation5.start();

            coinImage6.setImageDrawable(null);
            coinImage6.setBackgroundResource(R.drawable.coin6);
            AnimationDrawable numberCoinAnimation6 = (AnimationDrawable) coinImage6.getBackground();
            numberCoinAnimation6.start();

            coinImage7.setImageDrawable(null);
            coinImage7.setBackgroundResource(R.drawable.coin7);
            AnimationDrawable numberCoinAnimation7 = (AnimationDrawable) coinImage7.getBackground();
            numberCoinAnimation7.start();

            coinImage8.setImageDrawable(null);
            coinImage8.setBackgroundResource(R.drawable.coin8);
            AnimationDrawable numberCoinAnimation8 = (AnimationDrawable) coinImage8.getBackground();
            numberCoinAnimation8.start();

            coinImage9.setImageDrawable(null);
            coinImage9.setBackgroundResource(R.drawable.coin9);
            AnimationDrawable numberCoinAnimation9 = (AnimationDrawable) coinImage9.getBackground();
            numberCoinAnimation9.start();

            coinImage10.setImageDrawable(null);
            coinImage10.setBackgroundResource(R.drawable.coin10);
            AnimationDrawable numberCoinAnimation10 = (AnimationDrawable) coinImage10.getBackground();
            numberCoinAnimation10.start();

            coinImage11.setImageDrawable(null);
            coinImage11.setBackgroundResource(R.drawable.coin11);
            AnimationDrawable numberCoinAnimation11 = (AnimationDrawable) coinImage11.getBackground();
            numberCoinAnimation11.start();

            coinImage12.setImageDrawable(null);
            coinImage12.setBackgroundResource(R.drawable.coin12);
            AnimationDrawable numberCoinAnimation12 = (AnimationDrawable) coinImage12.getBackground();
            numberCoinAnimation12.start();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Watches only the customer-number field; the id check ignores any other view it might be
     * attached to.
     */
    public class CustomerNumberWatcher implements TextWatcher {

        public View view;

        public CustomerNumberWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int viewId = view.getId();
            if (viewId == R.id.customer_no) {
                try {
                    // Only a length of exactly 10 sends the request, for example on typing the
                    // tenth digit or deleting an eleventh. Each such edit sends it again.
                    if (customerNumberInput.getText().toString().toLowerCase(Locale.getDefault()).length() == 10) {
                        requestBalance();
                        final View viewX = customerNumberInput;
                        if (viewX != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
                            // Closes the keyboard once the number is complete, using the field's
                            // window token.
                            inputMethodManager.hideSoftInputFromWindow(viewX.getWindowToken(), 0);
                        }
                    } else {
                        // Any other length resets the screen, so Validate stays hidden until a
                        // fresh "0" reply arrives.
                        responseMessage.setText("");
                        validateButton.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
