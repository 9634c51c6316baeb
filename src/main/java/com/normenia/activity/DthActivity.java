package com.normenia.activity;

import android.os.Bundle;

import app.config.AppConfig;

/**
 * DTH recharge: a subscriber id and an amount, confirmed and posted like the gas bill screen, under its own title.
 */
public class DthActivity extends GasActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so this title replaces the one the gas screen set.
        getSupportActionBar().setTitle(AppConfig.dthRechargeTile);
    }
}
