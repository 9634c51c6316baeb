/*
 * Builds one text row per commission from AppData.providerGroups once CommissionLoader reports
 * "COMM". A flat commission gets a single row. A slab-based one gets a row per slab, showing its
 * range. Each rate is shown as a percentage or a rupee amount.
 */
package com.normenia.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.data.AppData;
import app.model.CommissionSlab;
import app.model.ProviderGroup;
import app.model.ProviderCommission;
import app.network.CommissionLoader;

/**
 * The user's commission on each operator, by service; slab-based ones list each slab.
 */
public class CommActivity extends SimpleListActivity {

    @Override
    protected String title() {
        return AppConfig.commissionLabel;
    }

    @Override
    protected void load(Map<String, String> params) {
        CommissionLoader.getInstance(this).sendRequest(this, AppConfig.commissionUrl, params);
    }

    /**
     * For example, ("2.5", true) gives "2.5 %", while ("10", false) gives the rupee prefix
     * followed by "10".
     */
    private static String rate(String commission, boolean percent) {
        return percent ? commission + " %" : AppConfig.rupeePrefix + commission;
    }

    @Override
    protected List<String> rows(String status) {
        if (!status.equals("COMM")) return null;
        List<String> rows = new ArrayList<>();
        for (ProviderGroup group : AppData.providerGroups) {
            for (ProviderCommission item : group.getItems()) {
                // A non-slab item gets one row using its own commission and percent flag.
                if (!item.isSlab()) {
                    rows.add(group.getProviderType() + " · " + item.getProviderName() + ": " + rate(item.getCommission(), item.isPercent()));
                }
                // For a non-slab item this loops over an empty list, so only slab items add range
                // rows. An example row is "Prepaid · Op (100-500): 1 %".
                for (CommissionSlab slab : item.isSlab() ? item.getSlabs() : new ArrayList<CommissionSlab>()) {
                    rows.add(group.getProviderType() + " · " + item.getProviderName() + " (" + slab.getMin() + "-" + slab.getMax() + "): "
                            + rate(slab.getCommission(), slab.getPercent()));
                }
            }
        }
        return rows;
    }
}
