/*
 * Shows the DTH operators' toll-free numbers from a string array in the app's resources; no
 * request is sent, because load answers itself at once.
 */
package com.normenia.activity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;

/**
 * The DTH operators' toll-free customer care numbers.
 */
public class DthTollfreeActivity extends SimpleListActivity {

    @Override
    protected String title() {
        return AppConfig.tollfreeNumbersLabel;
    }

    @Override
    protected void load(Map<String, String> params) {
        // Calling onResult directly still dismisses the base class's progress dialog and builds
        // the list.
        onResult("TOLLFREE", "");
    }

    @Override
    protected List<String> rows(String status) {
        return Arrays.asList(getResources().getStringArray(com.normenia.R.array.dth_tollfree));
    }
}
