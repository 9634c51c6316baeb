package com.normenia.ipaydmr.activity;

import android.content.Intent;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import app.config.AppConfig;
import requests.QueryRegistrationRequest;

/**
 * iPay money transfer: looks the sender up by mobile number, then opens their beneficiaries, or
 * the form that adds a new sender.
 */
public class MoneyIPayActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return session.getIpayDmrName();
    }

    @Override
    protected void setUp() {
        number(0, getString(R.string.sender_mobile));
        submitButton.setText(R.string.proceed);
    }

    @Override
    protected void submit() {
        // Stored before the lookup, because IPayTabsActivity reads the mobile number from the
        // session.
        session.setIpayCustomer(text(0));
        QueryRegistrationRequest.getInstance(this).sendRequest(this, AppConfig.ipayRemitterDetailsUrl, params("mobile", text(0)));
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("RD0")) {
            // On RD0 the message holds the remitter id. Later requests send it as remitterid.
            session.setIpayId(message);
            session.setIpayVerified("1");
            startActivity(new Intent(this, IPayTabsActivity.class));
        } else if (code.equals("RD1")) {
            // The add-sender form shows the typed number, and no name or pincode yet.
            session.setIpayDetails("", "", text(0), "", "", "", "", "", "", "", "", "0");
            startActivity(new Intent(this, IPayCreateSenderActivity.class));
        } else {
            show(3, message);
        }
    }
}
