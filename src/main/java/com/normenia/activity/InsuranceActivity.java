package com.normenia.activity;

import android.os.Bundle;

import app.config.AppConfig;

/**
 * Insurance premium payment: a policy number, two optional details and an amount, posted like the utilities screen, under its own title.
 */
public class InsuranceActivity extends UtilitiesActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so this title replaces the one the utilities screen set.
        getSupportActionBar().setTitle(AppConfig.insuranceLabel);
    }
}
