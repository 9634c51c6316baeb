/*
 * Lets a signed-in user change their password through three fields for the old, new and confirm
 * values. Each field is checked live by InputWatcher and checked again, in order, when the
 * R.id.recharge button is pressed. submitChange posts the old password and the confirmed new one,
 * with the session's API token, through StatusRequestLoader and passes this activity as the
 * ResponseListener. onResult hides the progress dialog and either logs the user out to
 * LoginActivity or shows the failure. Two show/hide toggles flip the old and new fields between
 * masked and plain text, and oldHidden and newHidden track the current state.
 */
package com.normenia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normenia.R;

import app.config.AppConfig;
import app.config.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import app.listener.ResponseListener;

import logging.ErrorLogger;

import app.network.StatusRequestLoader;

import app.session.SessionManager;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = ChangePasswordActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, before any instance inflates its layout, so the compat
        // widgets can use vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public ResponseListener callback;
    /**
     * Both flags start true to match masked fields; each toggle click flips its flag together with
     * the input type and label.
     */
    public boolean oldHidden = true, newHidden = true;
    /**
     * Texts swapped into showHideOld and showHideNew by the toggles in onClick.
     */
    public String showLabel = "Show", hideLabel = "Hide";
    public Context context;
    public EditText oldInput, newInput, confirmInput;
    public ProgressDialog pd;
    public SessionManager session;
    public Toolbar toolbar;
    public TextView oldError, newError, confirmError, showHideOld, showHideNew, eyeOld, eyeNew, marqueeText;
    public CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before focusView(oldInput) below, which switches to ALWAYS_VISIBLE when the field
        // takes focus; nothing resets the mode afterwards, so that later call decides the initial
        // keyboard state.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_changepassword);

        context = ChangePasswordActivity.this;
        callback = ChangePasswordActivity.this;

        session = new SessionManager(context);
        pd = new ProgressDialog(context);
        // Progress dialog
        pd.setCancelable(false);


        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.changePasswordTitle);
        setSupportActionBar(toolbar);
        // The toolbar arrow routes to onBackPressed, which only finishes this screen.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChangePasswordActivity.this.onBackPressed();
            }
        });

        coordinatorLayout = findViewById(R.id.coordinatorchange);
        //initialize controls
        oldError = findViewById(R.id.errorinputOld);
        oldInput = findViewById(R.id.input_old);
        newError = findViewById(R.id.errorinputNew);
        newInput = findViewById(R.id.input_new);
        confirmError = findViewById(R.id.errorinputConf);
        confirmInput = findViewById(R.id.input_conf);

        focusView(oldInput);

        showHideOld = findViewById(R.id.show_hide);
        eyeOld = findViewById(R.id.eye);
        showHideNew = findViewById(R.id.show_hide_new);
        eyeNew = findViewById(R.id.eye_new);

        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
        marqueeText.setSingleLine(true);
        marqueeText.setSelected(true);


        //button click handler
        findViewById(R.id.recharge).setOnClickListener(this);

        // The two toggle views share onClick with the submit button, and the view id picks the
        // branch.
        findViewById(R.id.show_hide_pw).setOnClickListener(this);
        findViewById(R.id.show_hide_pw_new).setOnClickListener(this);

        //old password validator
        oldInput.addTextChangedListener(new InputWatcher(oldInput));
        //new password validator
        newInput.addTextChangedListener(new InputWatcher(newInput));
        //confirm password validator
        confirmInput.addTextChangedListener(new InputWatcher(confirmInput));


    }

    public final void focusView(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * showing the progress dialog
     */

    public final void showProgress() {
        if (!pd.isShowing())
            pd.show();
    }

    /**
     * hiding the progress dialog
     */
    public final void hideProgress() {
        if (pd.isShowing())
            pd.dismiss();
    }

    /**
     * Passes when the trimmed old password is non-empty; a failure shows err_msg_old and focuses
     * the field. An exception here returns false, so a check that throws never lets submission go
     * ahead.
     */
    public final boolean validateOld() {

        try {
            if (oldInput.getText().toString().trim().length() < 1) {
                oldError.setText(getString(R.string.err_msg_old));
                oldError.setVisibility(View.VISIBLE);
                focusView(oldInput);

                return false;
            } else {
                oldError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().logException(e);
            return false;
        }


        return true;
    }

    /**
     * Checks the trimmed text in two stages: empty text shows err_msg_new, and fewer than 5
     * characters shows err_msg_new_v. For example, "abcd" fails the second stage and "abcde"
     * passes.
     */
    public final boolean validateNew() {

        try {
            if (newInput.getText().toString().trim().length() < 1) {
                newError.setText(getString(R.string.err_msg_new));
                newError.setVisibility(View.VISIBLE);
                focusView(newInput);

                return false;
            } else {
                if (newInput.getText().toString().trim().length() < 5) {
                    newError.setText(getString(R.string.err_msg_new_v));
                    newError.setVisibility(View.VISIBLE);
                    focusView(newInput);

                    return false;

                } else {
                    newError.setVisibility(View.GONE);
                    // A valid new password clears the confirm field's check mark. After the new
                    // value changes, the tick returns only when validateConfirm runs again, which
                    // happens when the confirm field is edited or on submit.
                    confirmInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().logException(e);
            return false;
        }


        return true;
    }

    /**
     * Compares the trimmed new and confirm texts. A match shows ic_checked at the confirm field's
     * right edge and hides the error; a mismatch removes the tick, shows err_msg_conf and focuses
     * the confirm field.
     */
    public final boolean validateConfirm() {

        try {
            if (!newInput.getText().toString().trim().equals(confirmInput.getText().toString().trim())) {
                confirmInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                confirmError.setText(getString(R.string.err_msg_conf));
                confirmError.setVisibility(View.VISIBLE);
                focusView(confirmInput);

                return false;
            } else {
                confirmInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked, 0);

                confirmError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().logException(e);
            return false;
        }


        return true;
    }

    /**
     * Sends nothing when offline and shows a warning alert (type 3) instead. Otherwise it shows
     * the progress dialog, which stays up until onResult hides it.
     */
    public final void submitChange(final String oldPassword, final String newPassword) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                pd.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                final Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyOldPassword, oldPassword);
                params.put(AppConfig.keyNewPassword, newPassword);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                StatusRequestLoader.getInstance(context).sendRequest(callback, AppConfig.changePasswordUrl, params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // The short-circuit order means only the first failing field shows its
                        // error and takes focus. Sending the confirm text equals sending the new
                        // text, because validateConfirm has just required the two trimmed values
                        // to match.
                        if (validateOld() && validateNew() && validateConfirm()) {


                            submitChange(oldInput.getText().toString().trim(), confirmInput.getText().toString().trim());


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().logException(e);
                    }
                    break;

                case R.id.show_hide_pw:
                    if (oldHidden) {
                        // The visible-password type reveals the text. The typeface is set to bold
                        // and the cursor moved to the end right after the type change, and the
                        // label becomes hideLabel in opaque black.
                        oldInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        oldInput.setTypeface(null, Typeface.BOLD);
                        oldInput.setSelection(oldInput.getText().length());
                        oldHidden = false;
                        showHideOld.setText(hideLabel);
                        showHideOld.setTextColor(Color.parseColor("#000000"));
                        eyeOld.setTextColor(Color.parseColor("#000000"));
                    } else {
                        // Returns the field to a masked type; the label and eye are dimmed with
                        // "#40000000", which is black with an alpha of 0x40 out of 0xFF.
                        oldInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        oldInput.setTypeface(null, Typeface.BOLD);
                        oldInput.setSelection(oldInput.getText().length());
                        oldHidden = true;
                        showHideOld.setText(showLabel);

                        showHideOld.setTextColor(Color.parseColor("#40000000"));
                        eyeOld.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;
                // Same toggle as the old-password case, applied to the new-password field and
                // driven by newHidden.
                case R.id.show_hide_pw_new:
                    if (newHidden) {
                        newInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        newInput.setTypeface(null, Typeface.BOLD);
                        newInput.setSelection(newInput.getText().length());
                        newHidden = false;
                        showHideNew.setText(hideLabel);
                        showHideNew.setTextColor(Color.parseColor("#000000"));
                        eyeNew.setTextColor(Color.parseColor("#000000"));
                    } else {
                        newInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        newInput.setTypeface(null, Typeface.BOLD);
                        newInput.setSelection(newInput.getText().length());
                        newHidden = true;
                        showHideNew.setText(showLabel);

                        showHideNew.setTextColor(Color.parseColor("#40000000"));
                        eyeNew.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().logException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Only finishes this screen; the toolbar's back arrow routes here too.
        finish();
    }

    @Override
    public void onResult(String type, String message) {
        try {
            hideProgress();
            // On "SUCCESS" the session's login/OTP state is set with the logout action and two
            // zero values, and LoginActivity is started. Both the activity held in
            // AppConfig.appContext and this one are then finished.
            if (type.equals("SUCCESS")) {
                session.setLoginOtpSession(AppConfig.logoutAction, AppConfig.doubleZero, AppConfig.doubleZero);
                // AppConfig.appContext must hold an Activity. Otherwise the cast throws, the catch
                // below logs it, and finish() on this screen is skipped.
                startActivity(new Intent(context, LoginActivity.class));
                ((Activity) AppConfig.appContext).finish();
                finish();
            } else {
                // "FAILED" and "ERROR" both show the server's message, while any other type shows
                // the generic server string.
                if (type.equals("FAILED")) {
                    new SweetAlertDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                } else {
                    if (type.equals("ERROR")) {
                        new SweetAlertDialog(context, 3)
                                .setTitleText(getString(R.string.oops))
                                .setContentText(message)
                                .show();
                    } else {
                        new SweetAlertDialog(context, 3)
                                .setTitleText(getString(R.string.oops))
                                .setContentText(getString(R.string.server))
                                .show();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().logException(e);

        }
    }

    /**
     * Unlike the recharge screen's watcher, this one acts in afterTextChanged, and the other two
     * callbacks do nothing.
     */
    public class InputWatcher implements TextWatcher {
        public View view;

        public InputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Non-empty text is re-validated as the user types, while emptied text only hides
                // that field's error; a cleared field is therefore reported on submit rather than
                // while typing.
                switch (view.getId()) {
                    case R.id.input_old:
                        if (!oldInput.getText().toString().trim().isEmpty()) {
                            validateOld();
                        } else {
                            oldError.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_new:
                        if (!newInput.getText().toString().trim().isEmpty()) {
                            validateNew();
                        } else {
                            newError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_conf:
                        if (!confirmInput.getText().toString().trim().isEmpty()) {
                            validateConfirm();
                        } else {
                            confirmError.setVisibility(View.GONE);

                        }
                        break;


                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.getInstance().logException(e);
            }
        }
    }
}
