/*
 * Requests a QR code for the typed amount and shows it. On a QR reply the message is handed to
 * ImageLoader as the image source, the hidden image view is shown, and the amount is echoed in the
 * note. Any other code reports the message through show(1).
 */
package com.normenia.usingupi.activity;

import android.view.View;
import android.widget.ImageView;

import com.normenia.R;
import com.normenia.activity.ServiceFormActivity;

import app.config.AppConfig;
import app.network.QrCodeResponseHandler;
import image.ImageLoader;

/**
 * Adds money to the wallet by UPI: a QR code for the amount, which any UPI app pays.
 */
public class UsingUPIActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.load_money);
    }

    @Override
    protected void setUp() {
        amount(0);
        submitButton.setText(R.string.proceed);
    }

    @Override
    protected void submit() {
        QrCodeResponseHandler.getInstance(this).requestQrCode(this, AppConfig.addBalanceQrCodeUrl, params(AppConfig.keyAmountAlt, text(0)));
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("QR")) {
            ImageView qr = findViewById(R.id.qr_image);
            qr.setVisibility(View.VISIBLE);
            ImageLoader.load(qr, message, null);
            // The amount is read from the field when the reply arrives, so an edit made after
            // submitting would show the new value.
            note.setText(AppConfig.rupeePrefix + text(0));
        } else {
            show(1, message);
        }
    }
}
