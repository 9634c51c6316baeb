package com.normenia.activity;

import android.os.Bundle;

import app.config.AppConfig;

/**
 * Mobile prepaid recharge: the data card screen's number check, contact picker, confirmation and recharge, under its own title.
 */
public class PrepaidActivity extends DataCardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so this title replaces the one the data card screen
        // sets.
        getSupportActionBar().setTitle(AppConfig.mobileRechargeTile);
    }
}
