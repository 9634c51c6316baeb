/*
 * Edits the GSTIN, Aadhaar and PAN held in the session, checks the last two locally and saves
 * them. It then logs in again with the stored credentials and opens the main screen on success.
 * The session's Aadhaar-and-PAN flag decides whether both numbers must be valid or only one.
 */
package com.normenia.activity;

import android.content.Intent;

import com.normenia.R;

import app.config.AppConfig;
import app.network.LoginResponseHandler;
import network.ProfileRequestLoader;

/**
 * Completes the GSTIN, Aadhaar and PAN details the company's GST rules ask for; when started
 * with the "pancard" extra the user cannot enter the app before saving them.
 */
public class ProfileActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.profile);
    }

    @Override
    protected void setUp() {
        // With the extra set, the note explains the requirement; otherwise it shows
        // session.getOutlet().
        note.setText(getIntent().getBooleanExtra(AppConfig.keyPanCard, false) ? getString(R.string.profile_required) : session.getOutlet());
        input(0, getString(R.string.gstin)).setText(session.getGstin());
        number(1, getString(R.string.aadhaar)).setText(session.getStoredAadhaarNumber());
        input(2, getString(R.string.pan)).setText(session.getPanCard());
        submitButton.setText(R.string.submit);
    }

    @Override
    protected void submit() {
        boolean both = session.getAadhaarAndPanValidation().equals("true");
        // Aadhaar must be exactly 12 digits. PAN must be five capitals, four digits and a capital,
        // as in ABCDE1234F, so a lowercase PAN fails. The GSTIN is not checked.
        boolean aadhaar = text(1).matches("\\d{12}"), pan = text(2).matches("[A-Z]{5}\\d{4}[A-Z]");
        if (both ? !(aadhaar && pan) : !(aadhaar || pan)) {
            show(3, getString(both ? R.string.err_aadhaar_and_pan : R.string.err_aadhaar_or_pan));
            return;
        }
        ProfileRequestLoader.getInstance(this).sendRequest(this, AppConfig.updateKycUrl,
                params(AppConfig.keyGstin, text(0), AppConfig.keyAadhaarNumber, text(1), AppConfig.keyPanCard, text(2)));
    }

    @Override
    public void onResult(String status, String message) {
        if (status.equals("UPDATE")) {
            // Logs in again with the stored credentials; that login's SUCCESS reply arrives in
            // this same method and opens the main screen.
            LoginResponseHandler.getInstance(getApplicationContext()).requestLogin(this, session.getUserName(), session.getUserPass(), true,
                    AppConfig.loginUrl, params(AppConfig.keyUid, session.getUserName(), AppConfig.keyPassword, session.getUserPass(),
                            AppConfig.keyIp, session.getDeviceId()));
        } else if (status.equals("SUCCESS")) {
            startActivity(new Intent(this, CustomMain.class));
            finish();
        } else {
            show(1, message);
        }
    }
}
