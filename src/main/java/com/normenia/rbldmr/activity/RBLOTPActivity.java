/*
 * Takes an OTP and posts it, with the beneficiary code and transaction reference from the
 * launching intent, to one of two validation endpoints. The reference picks the endpoint. A
 * success reply from either endpoint locks the form.
 */
package com.normenia.rbldmr.activity;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import app.config.AppConfig;

/**
 * Confirms by OTP a beneficiary's registration, or its deactivation when the reference is "0".
 */
public class RBLOTPActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.otp);
    }

    @Override
    protected void setUp() {
        number(0, getString(R.string.otp));
        submitButton.setText(R.string.submit);
    }

    @Override
    protected void submit() {
        String reference = getIntent().getStringExtra("TransactionRefNo");
        // The reference string alone chooses the endpoint. "0" posts to the deactivation check,
        // and any other value posts to the registration check.
        send(reference.equals("0") ? AppConfig.rblValidateDeactivateBeneficiaryUrl : AppConfig.rblValidateBeneficiaryRegistrationUrl,
                params("SessionID", session.getRblSession(), "RemitterCode", session.getRblCustomer(),
                        "BeneficiaryCode", getIntent().getStringExtra("BeneficiaryCode"), "TransactionRefNo", reference, "OTP", text(0)));
    }

    @Override
    public void onResult(String code, String message) {
        // VBR0 and VDB0 are the success codes of the two endpoints. The button is disabled
        // afterwards so the same OTP is not sent again.
        if (code.equals("VBR0") || code.equals("VDB0")) {
            show(2, message);
            submitButton.setEnabled(false);
        } else {
            show(1, message);
        }
    }
}
