/*
 * Shows money-transfer history using HistoryActivity's screen. The title, the URL and the list the
 * adapter reads are the only changes.
 */
package com.normenia.activity;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import app.adapters.DmrTransactionHistoryAdapter;
import app.config.AppConfig;
import app.data.AppData;

/**
 * Money-transfer transactions between two dates, as the recharge history.
 */
public class DMRHistoryActivity extends HistoryActivity {

    @Override
    protected String title() {
        return AppConfig.dmrTransactionsTile;
    }

    @Override
    protected String url() {
        // TransactionListLoader stores first pages from this URL in AppData.dmrTransactions, the
        // list the adapter below reads.
        return AppConfig.transactionsDmrUrl;
    }

    @Override
    protected StickyListHeadersAdapter adapter(String from, String to) {
        // The two empty strings fill the adapter's remaining text arguments.
        return new DmrTransactionHistoryAdapter(this, AppData.dmrTransactions, this, from, to, "", "");
    }
}
