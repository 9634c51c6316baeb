/*
 * Shows the KYC status held in the session and sends the Aadhaar and PAN fields, which start
 * filled from the session, to the KYC update endpoint; an UPDATE reply marks the KYC pending on
 * screen.
 */
package com.normenia.activity;

import com.normenia.R;

import app.config.AppConfig;
import network.ProfileRequestLoader;

/**
 * The user's KYC: its status and remark, and sending the Aadhaar and PAN numbers for approval.
 */
public class KycActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.kyc);
    }

    @Override
    protected void setUp() {
        // Any status other than PENDING shows the status and remark next to the prompt to upload
        // again.
        note.setText(session.getKycStatus().equals("PENDING") ? AppConfig.kycPendingMessage
                : session.getKycStatus() + " " + session.getKycRemark() + "\n" + AppConfig.uploadKycMessage);
        number(0, getString(R.string.aadhaar)).setText(session.getKycAadhaarNumber());
        input(1, getString(R.string.pan)).setText(session.getKycPanCard());
        submitButton.setText(R.string.submit);
    }

    @Override
    protected void submit() {
        ProfileRequestLoader.getInstance(this).sendRequest(this, AppConfig.updateKycUrl,
                params(AppConfig.keyAadhaarNumber, text(0), AppConfig.keyPanCard, text(1)));
    }

    @Override
    public void onResult(String status, String message) {
        // The note switches to pending without the session's stored status being changed here.
        if (status.equals("UPDATE")) note.setText(AppConfig.kycPendingMessage);
        show(status.equals("UPDATE") ? 2 : 1, message);
    }
}
