package com.normenia.activity;

import app.config.AppConfig;

/**
 * The money-transfer wallet's statement, as the main wallet's.
 */
public class DMRAccountFillsActivity extends AccountFillsActivity {

    @Override
    protected String title() {
        return AppConfig.dmrAccountFillsTile;
    }

    /**
     * Only the title and URL differ; the rows and date handling come from the parent.
     */
    @Override
    protected String url() {
        return AppConfig.myStatementDmrUrl;
    }
}
