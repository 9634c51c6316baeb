/*
 * Lets the user choose a payee by typing a number or scanning a QR code, then asks the server for
 * that user's name before opening the pay screen. Both paths end in sendPaymentRequest, which
 * stores the user name in payee, shows a blocking progress dialog and sends the lookup with this
 * activity as the listener. onResult closes the dialog and either opens QRScannerActivity with the
 * server's message and the stored payee, or shows an alert. Scanning first goes through a camera
 * permission prompt, and its result is decrypted with the session key and parsed as JSON.
 */
package com.normenia.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.normenia.R;
import com.normenia.qrcodescanner.QrCodeActivity;

import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;
import androidx.core.content.ContextCompat;
import crypto.CryptoUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import app.listener.ResponseListener;
import logging.ErrorLogger;
import network.VerifyOtpClient;
import androidx.core.app.ActivityCompat;
import popup.IconVisibility;
import popup.PopupAnimation;
import popup.PopupDialog;
import popup.PopupListener;
import app.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The same instance handles clicks on both QR views and receives the lookup reply through
 * onResult.
 */
public class ScanPayActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Written to ErrorLogger before some of the exceptions recorded here.
     */
    public final String logTag = "QRCScanner-MainActivity";
    /**
     * Extra names read from the scanner's result intent: the first holds the scanned text, and the
     * second is present when an image could not be decoded.
     */
    public final String qrResultKey = "got_qr_scan_relult";
    public final String errorDecodingKey = "error_decoding_image";
    /**
     * Holds this activity, so the casts to Activity in onClick and onResult succeed.
     */
    public android.content.Context context;
    /**
     * Set to this activity and handed to VerifyOtpClient, so lookup replies come back to onResult.
     */
    public ResponseListener responseListener;
    public android.widget.EditText numberInput;
    public android.widget.TextView errorText;
    public SessionManager session;
    /**
     * Made non-cancelable in onCreate, so the user cannot dismiss it while a lookup is pending;
     * showProgress and dismissProgress only act when the visible state would change.
     */
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public ApiHelper apiHelper;
    /** The user name last looked up; the lookup answers the payee's name, and the pay screen pays this user. */
    public String payee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scan);
        context = ScanPayActivity.this;
        responseListener = this;
        session = new SessionManager(context);
        apiHelper = new ApiHelper(context);
        progressDialog = new ProgressDialog((context));
        progressDialog.setCancelable(false);
        toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.pay));
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        numberInput = findViewById(R.id.input_number);

        // The visible keyboard mode requested here is replaced by the hidden mode set at the end
        // of onCreate, because the later setSoftInputMode call wins; the field keeps focus, and
        // the keyboard comes back when typing or validation calls focusAndShowKeyboard again.
        focusAndShowKeyboard(numberInput);
        errorText = findViewById(R.id.errorNumber);

        findViewById(R.id.QRCODE_IMG).setOnClickListener(this);
        findViewById(R.id.my_QRCode).setOnClickListener(this);
        // The watcher runs validation on each edit and starts the lookup once the number reaches
        // ten characters.
        numberInput.addTextChangedListener(new NumberTextWatcher(numberInput));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.QRCODE_IMG:
                    try {
                        // The popup and the system permission request both complete later, so the
                        // check below still fails on this tap; the scanner opens only on a later
                        // tap, once the permission is held.
                        if (!hasCameraPermission()) {


                            new PopupDialog.Builder(context)
                                    .setBackgroundColor(Color.parseColor(AppConfig.colorWhite))
                                    .setTitle(getString(R.string.camera_permission))
                                    .setMessage(getString(R.string.camera_des))
                                    .setNegativeText(getResources().getString(R.string.cancel))
                                    .setNegativeColor(Color.parseColor(AppConfig.colorGrey))
                                    .setPositiveText(getResources().getString(R.string.grant_permission))
                                    .setPositiveColor(Color.parseColor(AppConfig.colorGreen))
                                    .setAnimation(PopupAnimation.POP)
                                    .setCancelable(false)
                                    .setIcon(ContextCompat.getDrawable(context, R.drawable.camera), IconVisibility.Visible)
                                    .setPositiveListener(new PopupListener() {
                                        @Override
                                        public void onClick() {
                                            // Checked again because the permission may have been
                                            // granted while the popup was open.
                                            if (!hasCameraPermission()) {
                                                requestCameraPermission();
                                            }
                                        }
                                    })
                                    .setNegativeListener(new PopupListener() {
                                        @Override
                                        public void onClick() {

                                        }
                                    })
                                    .show();
                        }

                        if (hasCameraPermission()) {
                            Intent intent = new Intent(context, QrCodeActivity.class);
                            // Request code 101 is the only code onActivityResult acts on for scan
                            // results.
                            startActivityForResult(intent, 101);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(logTag);
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;


                case R.id.my_QRCode:
                    try {
                        // Opens QRCodeActivity with a slide transition; no result is expected from
                        // it.
                        Intent intent = new Intent(context, QRCodeActivity.class);
                        startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;

            }


        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(logTag);
            ErrorLogger.getInstance().recordException(e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result is not OK and data is present, a popup appears only if the decode-error
        // extra is set, and the method returns either way, so a cancelled scan never reaches the
        // lookup. When data is null, control falls through, and the null check below ends the
        // method.
        if (resultCode != RESULT_OK) {
            if (data != null) {
                String errorDecoding = data.getStringExtra(errorDecodingKey);
                if (errorDecoding != null) {
                    new PopupDialog.Builder(context)


                            .setBackgroundColor(Color.parseColor(AppConfig.colorYellow))
                            .setTitle(getString(R.string.oops))
                            .setMessage(getString(R.string.qc_code_error))
                            .setNegativeText(getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(AppConfig.colorGrey))
                            .setPositiveText(getResources().getString(R.string.ok))
                            .setPositiveColor(Color.parseColor(AppConfig.colorYellow))
                            .setAnimation(PopupAnimation.POP)
                            .setCancelable(false)
                            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible)

                            .setPositiveListener(new PopupListener() {
                                @Override
                                public void onClick() {

                                }
                            })
                            .setNegativeListener(new PopupListener() {
                                @Override
                                public void onClick() {

                                }
                            })
                            .show();


                }
                return;
            }
        }

        if (requestCode == 101) {


            if (data == null)
                return;
            String result = data.getStringExtra(qrResultKey);

            try {
                if (result != null) {
                    // The scanned text is decrypted with the session key; a null result makes the
                    // raw scanned text appear in a toast instead.
                    String decryptedString = CryptoUtils.decrypt(session.getKey(), result);

                    if (decryptedString != null) {
                        JSONObject object = new JSONObject(decryptedString);
                        // Defaults to "0" when the JSON has no username field, and the lookup is
                        // then sent for "0". For example, {"username":"9876543210"} gives number
                        // 9876543210, which is looked up unless it is the user's own name.
                        String number = "0";
                        if (object.has("username")) {
                            number = object.getString("username");
                        }
                        // Scanning one's own code shows the scanned text in a toast instead of
                        // starting a lookup.
                        if (number.equals(session.getUserName())) {
                            Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                        } else {
                            sendPaymentRequest(number);
                        }
                    } else {
                        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }


        }


    }

    /**
     * Checks the trimmed input length: 0 shows err_msg_number, 1 to 9 shows err_v_msg_number, and
     * 10 or more hides the error. For example, "98765" has length 5, which is ≤ 9, so the method
     * returns false, while "9876543210" returns true. It also returns true if an exception is
     * caught.
     */
    public final boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(R.string.err_msg_number));
                errorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberInput);
                return false;
            }  else if (numberInput.getText().toString().trim().length() <= 9) {
                errorText.setText(getString(R.string.err_v_msg_number));
                errorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberInput);
                return false;
            } else {
                errorText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(logTag);
            ErrorLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * requestFocus returns false when the view cannot take focus, and the keyboard mode is then
     * left unchanged.
     */
    public final void focusAndShowKeyboard(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Compares the watched view's id, so only the input_number field triggers the logic below.
     */
    public class NumberTextWatcher implements TextWatcher {

        public View view;

        public NumberTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Runs on every edit. An empty field just hides the error. Otherwise, validateNumber
            // shows the length message, and exactly ten trimmed characters start a lookup. Typing
            // the tenth digit sends a request, an eleventh does not, and deleting back to ten
            // sends a new request.
            switch (view.getId()) {
                case R.id.input_number:
                    try {

                        if (numberInput.getText().toString().trim().isEmpty()) {
                            errorText.setVisibility(View.GONE);
                        } else {
                            validateNumber();
                            if (numberInput.getText().toString().trim().length() == 10)
                            {
                                if (numberInput.getText().toString().trim()
                                        .equals(session.getUserName()))
                                {
                                    // Entering one's own number shows a generic message instead of
                                    // a lookup.
                                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                                } else {
                                    sendPaymentRequest(numberInput.getText().toString().trim());
                                }
                            }
                            else
                                focusAndShowKeyboard(numberInput);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(logTag);
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Dismisses the progress dialog first, so it closes whatever the status. Status "200" opens
     * the pay screen, passing the server message under mplanOpCodeKey and the payee from the last
     * sendPaymentRequest. Every other status shows the message in an alert.
     */
    @Override
    public void onResult(String status, String message) {
        try {
            dismissProgress();
            // A null status throws here; the catch records it, and no alert is shown.
            if (status.equals("200")) {
                Intent intent = new Intent(context, QRScannerActivity.class);
                intent.putExtra(AppConfig.mplanOpCodeKey, message);
                intent.putExtra(AppConfig.keyUid, payee);
                // The type flag is passed as the string "false", not as a boolean extra.
                intent.putExtra(AppConfig.keyType, "false");
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }else {
                SweetAlertDialog networkDialog;
                // SweetAlertDialog type 1 shows an error icon and type 3 a warning icon, so only
                // "FAILED" gets the error style; "201", "ERROR" and any other status get the
                // warning.
                if (status.equals("201")) {
                    networkDialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops))
                            .setContentText(message);
                } else if (status.equals("FAILED")) {
                    networkDialog = new SweetAlertDialog(context, 1).setTitleText(getString(R.string.oops))
                            .setContentText(message);
                } else if (status.equals("ERROR")) {
                    networkDialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops))
                            .setContentText(message);
                } else {
                    networkDialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops))
                            .setContentText(message);
                }
                networkDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * When offline, this shows a network alert, sends nothing and leaves payee unchanged. When
     * online, payee is stored before the request goes out so onResult can pair the reply with it.
     * A second call before the reply arrives overwrites payee.
     */
    public final void sendPaymentRequest(String userName) {
        try {
            if (
                    NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyUid, userName);
                payee = userName;
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The reply is delivered to onResult through responseListener.
                VerifyOtpClient.getInstance(context).sendRequest(responseListener, AppConfig.nameByUsernameUrl, params);


            } else {
                SweetAlertDialog networkDialog = null;
                networkDialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                networkDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



    /***   Camera permission check  ***/
    public final boolean hasCameraPermission() {
        // Checks the CAMERA permission against this activity.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Either branch asks the system for CAMERA with request code 1; the explanation shown to the
     * user is the popup in onClick before this call.
     */
    public final void requestCameraPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }




}
