/*
 * Registers an RBL sender. The mobile number comes from the session and is only shown, while the
 * user types the name and pincode. The request also carries the RBL session id. An SR0 reply
 * counts as success and locks the button.
 */
package com.normenia.rbldmr.activity;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import app.config.AppConfig;

/**
 * Registers the sender number entered on the RBL screen, with their name and pincode.
 */
public class RBLCreateSenderActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.register_sender);
    }

    @Override
    protected void setUp() {
        note.setText(session.getRblCustomer());
        input(0, getString(R.string.sender_name));
        number(1, getString(R.string.pincode));
        submitButton.setText(R.string.register_sender);
    }

    @Override
    protected void submit() {
        send(AppConfig.rblSenderRegistrationUrl, params("SessionID", session.getRblSession(),
                "Mobile", session.getRblCustomer(), "Name", text(0), "Pincode", text(1)));
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("SR0")) {
            show(2, message);
            // Disabled after SR0 so the same sender cannot be sent for registration twice from
            // this screen.
            submitButton.setEnabled(false);
        } else {
            show(3, message);
        }
    }
}
