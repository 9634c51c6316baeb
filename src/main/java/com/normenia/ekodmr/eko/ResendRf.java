package com.normenia.ekodmr.eko;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import app.config.AppConfig;

/**
 * Refunds a failed Eko transfer: asks the server to send the customer the refund OTP, which then
 * confirms the refund to the DMR wallet.
 */
public class ResendRf extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.refund);
    }

    @Override
    protected void setUp() {
        // The note shows the transaction until the OTP reply replaces it.
        note.setText(getIntent().getStringExtra(AppConfig.keyTxn));
        number(0, getString(R.string.otp));
        submitButton.setText(R.string.refund);
        // The refund OTP is requested as soon as the screen opens.
        send(AppConfig.ekoResendRefundOtpUrl, params(AppConfig.keyTidPlain, getIntent().getStringExtra(AppConfig.keyTidPlain)));
    }

    @Override
    protected void submit() {
        send(AppConfig.ekoRefundUrl, params(AppConfig.keyTidPlain, getIntent().getStringExtra(AppConfig.keyTidPlain), "otp", text(0)));
    }

    @Override
    public void onResult(String code, String message) {
        // OTP0 replaces the transaction in the note with the server's message.
        if (code.equals("OTP0")) {
            note.setText(message);
        } else if (code.equals("REF0")) {
            show(2, message);
            // Once refunded, the button stays disabled so the refund cannot be sent again from
            // this screen.
            submitButton.setEnabled(false);
            refreshBalances();
        } else {
            show(1, message);
        }
    }
}
