/*
 * Fetches the user's QR image as soon as the screen opens and shows it with the user name under
 * it; a failed reply shows an oops dialog.
 */
package com.normenia.activity;

import android.view.View;
import android.widget.ImageView;

import com.normenia.R;

import app.config.AppConfig;
import app.network.QrCodeResponseHandler;
import image.ImageLoader;

/**
 * Shows the user's own payment QR code, which other users scan to pay them.
 */
public class QRCodeActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.my_qr);
    }

    @Override
    protected void setUp() {
        // The button is hidden, so submit has nothing to do.
        submitButton.setVisibility(View.GONE);
        QrCodeResponseHandler.getInstance(this).requestQrCode(this, AppConfig.generateQrIciciUrl, params());
    }

    @Override
    protected void submit() {
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("QR")) {
            ImageView qr = findViewById(R.id.qr_image);
            qr.setVisibility(View.VISIBLE);
            // The reply's message is handed to ImageLoader as the image to show.
            ImageLoader.load(qr, message, null);
            note.setText(session.getUserName());
        } else {
            show(1, message);
        }
    }
}
