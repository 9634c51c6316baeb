package com.normenia.activity;

import com.normenia.R;

import app.config.AppConfig;
import app.network.BalanceTransferRequest;

/**
 * Pays the user found by a scanned code or a typed number from the main wallet, showing the
 * name the lookup answered.
 */
public class QRScannerActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return getString(R.string.pay);
    }

    @Override
    protected void setUp() {
        // The name the lookup answered comes in the mplanOpCodeKey extra; the payee's id comes in
        // keyUid.
        note.setText(getIntent().getStringExtra(AppConfig.mplanOpCodeKey));
        amount(0);
        submitButton.setText(R.string.pay);
    }

    @Override
    protected void submit() {
        BalanceTransferRequest.getInstance(this).sendRequest(this, AppConfig.addBalanceUrl, params(AppConfig.keyUid,
                getIntent().getStringExtra(AppConfig.keyUid), AppConfig.keyAmountAlt, text(0), AppConfig.keyPaymentInfo, "Scan and pay"));
    }

    @Override
    public void onResult(String code, String message) {
        show(code.equals("CRDR") ? 2 : 1, message);
        // Only a CRDR reply moved money, so only then are the balances fetched again.
        if (code.equals("CRDR")) refreshBalances();
    }
}
