/*
 * Shows a full-screen WebView whose URL and load mode come from intent extras. When the mode extra
 * is exactly "true", it posts the user's API token as the request body; otherwise it loads the URL
 * with a plain GET. The back key steps back through page history before closing the activity, and
 * load errors appear as a toast.
 */
package app.web;

import androidx.appcompat.app.AppCompatActivity;

import logging.ErrorLogger;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.apache.http.util.EncodingUtils;

import app.config.AppConfig;
import app.session.SessionManager;

public class WebViewActivity extends AppCompatActivity {

    public WebView webView;
    /**
     * These defaults survive only when there are no extras. With a bundle present but a key
     * absent, bundle.get returns null and the field becomes null.
     */
    public String url = "https://www.google.com/";
    public String method = "post";
    public SessionManager sessionManager;


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(WebViewActivity.this);
        try {

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A non-String extra throws ClassCastException, which is caught. If only the
                // second cast fails, url is already updated and method keeps its default.
                url = (String) bundle.get(AppConfig.keyBid);
                method = (String) bundle.get(AppConfig.keyAccountName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE bypasses the cache, so every load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        final Activity activity = this;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description + " " + failingUrl + " " + errorCode, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());

            }
        });

        // Comparing from the literal means a null method safely falls through to loadUrl.
        if ("true".equals(method)) {
            // The token is appended as is, without URL encoding.
            String postData = "api_token=" + sessionManager.getUserApiToken();
            webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
        } else {
            webView.loadUrl(url);
        }


        // The view is attached after loading has already started, which is fine because WebView
        // loads independently of being on screen.
        setContentView(webView);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the key-down event is consumed; for any other key the activity's default
            // handling runs.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
        return super.onKeyDown(keyCode, event);
    }


}
