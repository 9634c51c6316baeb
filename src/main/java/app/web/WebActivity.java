package app.web;

import android.os.Bundle;

import app.config.AppConfig;
import app.session.SessionManager;

/**
 * The R-Offer page of an operator: the offer site that the session names, for the operator
 * code it is started with, posted with the user's token.
 */
public class WebActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are written before super.onCreate, so they are already on the intent when the
        // base class runs.
        String operator = getIntent().getStringExtra(AppConfig.mplanOpCodeKey);
        // The operator code is appended to the offer URL as it is, so a missing code appends the
        // text "null".
        getIntent().putExtra(AppConfig.keyBid, new SessionManager(this).getUrlRoffer() + operator);
        getIntent().putExtra(AppConfig.keyAccountName, "true");
        super.onCreate(savedInstanceState);
    }
}
