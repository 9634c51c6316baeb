package com.normenia.activity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.data.AppData;
import app.model.StatementEntry;
import app.network.StatementResponseHandler;
import app.util.DateUtils;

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
        // Only a PAYMENT reply builds rows. Any other status returns null.
        if (!status.equals("PAYMENT")) return null;
        List<String> rows = new ArrayList<>();
        for (StatementEntry line : AppData.statements) {
            // Only a credit of exactly "0" makes a debit row. For example, credit "0" and debit
            // "150" give "- 150", while a credit of "0.00" would show as "+ 0.00".
            String amount = line.getCredit().equals("0") ? "- " + line.getDebit() : "+ " + line.getCredit();
            rows.add(time(line.getTimestamp()) + "\n" + line.getSummary() + "\n" + amount + "   Balance " + AppConfig.rupeePrefix + line.getBalance());
        }
        return rows;
    }

    /** The line's time as the other lists show it; a time the server sent in another form stays as it came. */
    private static String time(String timestamp) {
        try {
            // A server time that does not match the pattern stays as the text it came in.
            return DateUtils.formatDate(DateUtils.parseDate(timestamp));
        } catch (ParseException e) {
            return timestamp;
        }
    }
}
