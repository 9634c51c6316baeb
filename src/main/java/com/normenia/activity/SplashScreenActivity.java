/*
 * Shows the splash layout and waits for network access before handing off to SplashActivity. A
 * one-shot timer task checks connectivity on the UI thread right away. When online, it opens
 * SplashActivity and finishes; otherwise it shows the no-connection view and starts a second timer
 * that rechecks every two seconds. Back press cancels both timers, and the polling timer is
 * cancelled once the hand-off happens.
 */
package com.normenia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.normenia.R;
import com.normenia.splash.SplashActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import app.config.AppConfig;
import com.android.volley.VolleyLog;
import com.nostra13.universalimageloader.utils.L;
import logging.ErrorLogger;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {
    public static final String TAG = SplashScreenActivity.class.getSimpleName();

    public Context context;

    public RelativeLayout noNetLayout;
    public ImageView refreshButton;
    public TextView settingsLink;

    /**
     * Used for the first check only; its task cancels it, so its thread ends after one run.
     */
    public Timer timer;

    public NetworkCheckTask timerTask;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * A cancelled java.util.Timer accepts no new tasks, so polling can run at most once per
     * activity instance.
     */
    public Timer networkTimer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is called further down.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set on every splash start, so the value is in place before SplashActivity or anything
        // opened from it runs.
        AppConfig.zeroString = getApplicationContext().getResources().getString(R.string.logkey);

        ImageLoader imageLoader = ImageLoader.getInstance();

        // ImageLoader is a process-wide singleton, so it is initialised only the first time a
        // splash screen starts.
        if(!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        // Volley and image loader debug logging are enabled only in test mode.
        VolleyLog.DEBUG = AppConfig.isTestMode;
        L.writeDebugLogs(AppConfig.isTestMode);

        setContentView(R.layout.activity_splash);
        context = this;

        // capture views by ID here
        noNetLayout = findViewById(R.id.no_net_connection_view);

        // The task's UI work is posted to the main thread, so it runs after onCreate returns;
        // noNetLayout is assigned before this call because that work uses it.
        startSplashTimer();

        settingsLink = findViewById(R.id.setting_internet);
        settingsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettingsDialog();
            }
        });

        refreshButton = findViewById(R.id.refersh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryConnection();
            }
        });
    }

    public final void startSplashTimer() {
        try {
            timer = new Timer();
            timerTask = new NetworkCheckTask();
            timer.schedule(timerTask, 0);
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks if device is connected to network.
     *
     * @param context App context
     * @return True if connected, false otherwise
     */
    public final boolean isNetworkConnected(SplashScreenActivity context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // With no active network, getActiveNetworkInfo gives null, and the method returns
            // false.
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    public void onClick(View view) {

    }

    public final void openSplashActivity() {
        try {
            Intent intent = new Intent(context, SplashActivity.class);
            startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            // Finishing after starting SplashActivity keeps back navigation from returning to this
            // screen.
            finish();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void continueIfConnected() {
        try {
            if (isNetworkConnected(this)) {
                // Cancelling the polling timer before the hand-off stops further ticks from
                // opening SplashActivity again.
                networkTimer.cancel();
                openSplashActivity();
            } else {
                // Called on each polling tick while offline, so the view is set visible
                // repeatedly; this is harmless.
                noNetLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void startNetworkPolling() {

        try {
            // Created on the calling thread; because NetworkCheckTask calls this from the UI
            // thread, each posted check runs on the main thread, where views may be changed.
            final Handler handler = new Handler();

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                continueIfConnected();
                            } catch (Exception e) {
                                ErrorLogger.getInstance().log(TAG);
                                ErrorLogger.getInstance().recordException(e);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };

            // The first tick runs at once, then one runs every 2 × 1000 ms = 2 seconds until
            // networkTimer is cancelled.
            networkTimer.schedule(timerTask, 0, 2 * 1000);
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /** Shows a dialog that opens the device settings. */
    public final void showSettingsDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getApplicationContext().getResources().getString(R.string.setting));
            builder.setMessage(getApplicationContext().getResources().getString(R.string.setting_enable));

            // Only a positive button is set; it dismisses the dialog and opens the general device
            // settings screen.
            builder.setPositiveButton(getApplicationContext().getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });

            builder.show();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void retryConnection() {
        try {
            // Connectivity is checked here and checked again inside continueIfConnected; when
            // offline, a short toast is centered on screen.
            if (isNetworkConnected(this)) {
                continueIfConnected();
            } else {
                Toast t = Toast.makeText(context, getApplicationContext().getResources().getString(R.string.no_network),
                        Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Cancelling both timers keeps any pending check from opening SplashActivity after this
        // screen has finished.
        if (timer != null) {
            timer.cancel();
        }
        networkTimer.cancel();
        finish();
    }

    public class NetworkCheckTask extends TimerTask {

        @Override
        public void run() {
            try {
                // The task cancels its own timer first, then posts the check through
                // runOnUiThread, because it runs on the timer's thread and must not touch views
                // there.
                timer.cancel();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (isNetworkConnected(SplashScreenActivity.this)) {
                            continueIfConnected();
                        } else {
                            // When the first check finds no network, the no-connection view is
                            // shown and the two-second polling starts.
                            noNetLayout.setVisibility(View.VISIBLE);
                            startNetworkPolling();
                        }
                    }
                });
            } catch (Exception e) {
                ErrorLogger.getInstance().log(TAG);
                ErrorLogger.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
