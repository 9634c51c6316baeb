/*
 * Shows the company's contact details from the session. No network request is made: the screen
 * reports its own result.
 */
package com.normenia.activity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;

/**
 * The company's contact details from its settings.
 */
public class ContactUsActivity extends SimpleListActivity {

    @Override
    protected String title() {
        return AppConfig.contactUsTitle;
    }

    @Override
    protected void load(Map<String, String> params) {
        // It calls onResult directly with "CONTACT", so the rows are built at once.
        onResult("CONTACT", "");
    }

    @Override
    protected List<String> rows(String status) {
        // The status is ignored. The rows are always these six session values, in this order:
        // contact, support call, email, website, address, hours.
        return Arrays.asList(session.getContact(), session.getSupportCall(), session.getEmail(), session.getWebsite(),
                session.getAddress(), session.getHrs());
    }
}
