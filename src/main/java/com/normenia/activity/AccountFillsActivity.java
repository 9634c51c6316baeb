package com.normenia.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.data.AppData;
import app.model.SixPartRecord;
import app.network.StatementResponseHandler;

/**
 * The main wallet's statement: every credit and debit with the balance after it.
 */
public class AccountFillsActivity extends SimpleListActivity {

    @Override
    protected String title() {
        return AppConfig.accountFillsTile;
    }

    protected String url() {
        return AppConfig.myStatementUrl;
    }

    @Override
    protected void load(Map<String, String> params) {
        StatementResponseHandler.getInstance(this).requestStatement(this, url(), params);
    }

    @Override
    protected List<String> rows(String status) {
        if (!status.equals("PAYMENT")) return null;
        List<String> rows = new ArrayList<>();
        for (SixPartRecord line : AppData.statements) {
            String amount = line.getCredit().equals("0") ? "- " + line.getDebit() : "+ " + line.getCredit();
            rows.add(line.getTimestamp() + "\n" + line.getSummary() + "\n" + amount + "   Balance " + AppConfig.rupeePrefix + line.getBalance());
        }
        return rows;
    }
}
