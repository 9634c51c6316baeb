/*
 * Collects a feedback title and message in the form's first two fields and posts them with the
 * session token; the reply's status picks a success or an oops dialog.
 */
package com.normenia.activity;

import com.normenia.R;

import app.config.AppConfig;
import app.network.StatusRequestLoader;

/**
 * Sends the company the user's feedback: a title and a message.
 */
public class FeedbackActivity extends ServiceFormActivity {

    @Override
    protected String title() {
        return AppConfig.shareFeedbackTitle;
    }

    @Override
    protected void setUp() {
        input(0, getString(R.string.feedback_title));
        input(1, getString(R.string.feedback_message));
        submitButton.setText(R.string.submit);
    }

    @Override
    protected void submit() {
        // There is no local check, so empty fields are posted as they are.
        StatusRequestLoader.getInstance(this).sendRequest(this, AppConfig.feedbackUrl, params(AppConfig.keyTitle, text(0), AppConfig.keyMessage, text(1)));
    }

    @Override
    public void onResult(String status, String message) {
        // Any status other than SUCCESS gets the oops title.
        show(status.equals("SUCCESS") ? 2 : 1, message);
    }
}
