/*
 * Shows a fixed external web page inside a WebView, with a progress dialog covering each page
 * load. onCreate configures the WebView and installs PanWebViewClient. Its page callbacks drive
 * showProgress and dismissProgress, and its error and navigation hooks report connectivity
 * problems with toasts.
 */
package com.normenia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import com.normenia.R;

public class PanWebActivity extends AppCompatActivity {

    static {
        AppCompatDelegate
                .setCompatVectorFromResourcesEnabled(true);
    }

    public Context context;

    public Toolbar toolbar;

    public WebView webView;

    public ProgressDialog progressDialog;

    public SessionManager session;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setSoftInputMode(3);
        setContentView(R.layout.activity_policy);
        context = this;
        session = new SessionManager(
                getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // Non-cancelable, so the dialog goes away only when onPageFinished calls dismissProgress.
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("PSA Login");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.content);
        // JavaScript and DOM storage are enabled for the loaded site. Wide viewport with overview
        // mode fits the page to the screen width, and pinch zoom works without on-screen zoom
        // buttons.
        android.webkit.WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new PanWebViewClient());
        webView.loadUrl("https://www.psaonline.utiitsl.com/psaonline");
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * An inner class, so its callbacks can reach the activity's progress dialog and application
     * context.
     */
    public class PanWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // The message is reset on every page start because the dialog is shared across all
            // loads in this view.
            progressDialog.setMessage(AppConfig.pleaseWaitMessage);
            showProgress();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            dismissProgress();
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // A failed host lookup is reported as a lost connection; any other error shows only
            // its numeric code.
            if (i == WebViewClient.ERROR_HOST_LOOKUP) {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getApplicationContext(), String.valueOf(i), Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When online, the URL is loaded in this WebView and false is returned, keeping
            // navigation inside the app. When offline, returning true cancels the navigation after
            // the toast.
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                view.loadUrl(url);
            } else {
                Toast.makeText(getApplicationContext(), "No Internet!", Toast.LENGTH_SHORT).show();
                return true;
            }
            return false;
        }
    }

}
