package com.normenia.activity;

import android.content.Intent;
import android.provider.Settings;

import com.normenia.R;

import app.config.AppConfig;
import app.network.LoginResponseHandler;

/**
 * Logs in with the user name (mobile number) and password. It keeps the device and registration
 * ids the splash screen checks, so that the next start logs in silently, then leads on like the
 * splash: the OTP screen, the profile the GST rules ask for, or the main screen.
 */
public class LoginActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.login);
    }

    @Override
    protected void setUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The session answers "username" while no user has logged in on this device.
        String last = session.getUserName();
        number(0, getString(R.string.username)).setText(last.equals("username") ? "" : last);
        input(1, getString(R.string.password)).setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        submitButton.setText(R.string.login);
    }

    @Override
    protected void submit() {
        // A user name under ten characters or an empty password never reaches the server; a
        // warning dialog shows instead.
        if (text(0).length() < 10 || text(1).isEmpty()) {
            show(3, getString(R.string.err_msg_login));
            return;
        }
        // ANDROID_ID can be null. It is then kept as empty, so the device id becomes the user name
        // alone.
        String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        session.setId(device == null ? "" : device);
        // The device id is the user name followed by ANDROID_ID, e.g. "9876543210" and "a1b2" give
        // "9876543210a1b2". The registration id is set to the same value.
        session.setDeviceId(text(0) + session.getId());
        session.setRegId(session.getDeviceId());
        LoginResponseHandler.getInstance(getApplicationContext()).requestLogin(this, text(0), text(1), true, AppConfig.loginUrl,
                params(AppConfig.keyUid, text(0), AppConfig.keyPassword, text(1), AppConfig.keyIp, session.getDeviceId(),
                        AppConfig.keyRegId, session.getRegId()));
    }

    /** True when the GST rules ask for Aadhaar and PAN details that the user has not given. */
    static boolean profileMissing(app.session.SessionManager session) {
        // The profile can count as missing only while both checkGst and forceGst are "true".
        if (!session.getCheckGst().equals("true") || !session.getForceGst().equals("true")) return false;
        boolean noAadhaar = session.getStoredAadhaarNumber().isEmpty(), noPan = session.getPanCard().isEmpty();
        // With Aadhaar-and-PAN validation on, either one empty is enough. Otherwise both must be
        // empty.
        return session.getAadhaarAndPanValidation().equals("true") ? noAadhaar || noPan : noAadhaar && noPan;
    }

    @Override
    public void onResult(String status, String message) {
        if (status.equals("SUCCESS")) {
            // The pancard extra makes the profile screen show its required note instead of the
            // outlet.
            startActivity(profileMissing(session)
                    ? new Intent(this, ProfileActivity.class).putExtra(AppConfig.keyPanCard, true)
                    : new Intent(this, CustomMain.class));
            finish();
        } else if (status.equals("LOGINOTP")) {
            // As on success, this screen is finished, so back does not return to it.
            startActivity(new Intent(this, OTPActivity.class));
            finish();
        } else {
            show(1, message);
        }
    }
}
