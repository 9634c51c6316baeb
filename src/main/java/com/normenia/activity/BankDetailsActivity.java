/*
 * Lists the company's bank accounts by name. The list is loaded with OptionsLoader and read back
 * from AppData.banks once "BANKS" arrives.
 */
package com.normenia.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.data.AppData;
import app.model.LabelPair;
import app.network.OptionsLoader;

/**
 * The company's bank accounts that users pay into before they ask for balance.
 */
public class BankDetailsActivity extends SimpleListActivity {

    @Override
    protected String title() {
        return AppConfig.bankDetailsTile;
    }

    @Override
    protected void load(Map<String, String> params) {
        // OptionsLoader picks AppData.banks over paymentModes because the request URL starts with
        // banksUrl.
        OptionsLoader.getInstance(this).sendRequest(this, AppConfig.banksUrl, params);
    }

    @Override
    protected List<String> rows(String status) {
        // Any other status, such as "ERROR" or "MODES", gives null instead of rows.
        if (!status.equals("BANKS")) return null;
        List<String> rows = new ArrayList<>();
        for (LabelPair bank : AppData.banks) rows.add(bank.getName());
        return rows;
    }
}
