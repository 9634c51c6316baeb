/*
 * Runs the launch screen: it shows the app version and, when configured, a background image, then
 * decides between resuming a saved login and going to the login screen. A saved login that passes
 * every check triggers a login request; its reply, through onResult, opens the main, profile or
 * OTP screen or falls back to login. Every other case, including an exception during that check,
 * schedules SplashTask, which after the configured delay switches to the UI thread and opens the
 * login screen. Both paths run the same logo and fade animations.
 */
package com.normenia.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.normenia.R;
import com.normenia.activity.CustomMain;
import com.normenia.activity.LoginActivity;
import com.normenia.activity.OTPActivity;
import com.normenia.activity.ProfileActivity;
import com.normenia.font.RobotoTextView;

import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.network.LoginResponseHandler;
import app.session.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.listener.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import image.ImageLoader;

import logging.ErrorLogger;

import android.animation.ObjectAnimator;

public class SplashActivity extends AppCompatActivity implements ResponseListener {

    public static final String TAG = "SplashActivity";

    public ImageView logoImage, backgroundImage;
    public TextView loadingText;
    public SplashTask splashTask;
    /**
     * Within this class placeholderTimer is only cancelled, in onDestroy; timer is assigned in
     * onCreate and runs SplashTask.
     */
    public Timer placeholderTimer = new Timer(), timer;
    public SessionManager session;
    public ApiHelper appConfig;
    public Context context;
    public ResponseListener callback;
    public CoordinatorLayout coordinatorLayout;
    public RobotoTextView versionText;
    public ObjectAnimator fadeAnimator;

    @Override
    public void onBackPressed() {
        // Stops a pending SplashTask so it cannot open the login screen after the user has already
        // left.
        if (timer != null)
            timer.cancel();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The title feature and the fullscreen flag are set before super.onCreate and
        // setContentView, because a window feature must be requested before any content is added.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abc_android_loading);
        context = SplashActivity.this;
        callback = this;
        session = new SessionManager(getApplicationContext());
        appConfig = new ApiHelper(getApplicationContext());

        coordinatorLayout = findViewById(R.id.coordinator1);
        backgroundImage = findViewById(R.id.ken_burns_images);
        try {
            // The background is loaded only when getIpay is the string true and getImg is neither
            // empty nor NO, with the image path appended to baseUrl; a null from getIpay throws
            // here and is logged, leaving the layout's own image.
            if (session.getIpay().equals("true") &&
                    session.getImg() != null &&
                    !session.getImg().equals("") &&
                    !session.getImg().equals("NO") &&
                    session.getImg() != null) {
                String url = AppConfig.baseUrl + session.getImg();
                ImageLoader.load(backgroundImage, url, null);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }

        try {
            logoImage = findViewById(R.id.logo);
            loadingText = findViewById(R.id.loading);
            versionText = findViewById(R.id.splash_version);
            // The version name is shown with versionLetter in front; if the lookup fails, the text
            // keeps its layout value.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText(AppConfig.versionLetter + version);
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }

        // A new Timer and task are made on each onCreate; a TimerTask can be scheduled only once,
        // and each path below schedules it at most once.
        timer = new Timer();
        splashTask = new SplashTask();

        try {
            // A saved login is resumed only if the device id is set and is not 0, the login flag
            // is exactly login, and both the plan and the session checks pass.
            if (session.getDeviceId() != null &&
                    !session.getDeviceId().equals("0") &&
                    session.getUserLogin() != null &&
                    session.getUserLogin().length() > 0 &&
                    session.getUserLogin().equals("login")) {
                if (session.isPlanConfigured() && session.isSessionValid()) {
                    // The device id is rebuilt as user name followed by id, so name ab and id 7
                    // give ab7, before requestSessionStatus sends it.
                    String deviceId = session.getUserName() + session.getId();
                    session.setDeviceId(deviceId);
                    // No timer is scheduled on this path, so leaving the splash screen depends on
                    // onResult.
                    requestSessionStatus();
                    startIntroAnimations();

                } else {
                    timer.schedule(splashTask, AppConfig.splashDelayMillis);
                    startFallbackAnimations();
                }
            } else {
                timer.schedule(splashTask, AppConfig.splashDelayMillis);
                startFallbackAnimations();
            }
        } catch (Exception e) {
            // An exception in the checks above still leads to the delayed login screen.
            timer.schedule(splashTask, AppConfig.splashDelayMillis);
            startFallbackAnimations();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void animateLogoIn() {
        try {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.error_x_in);
            logoImage.startAnimation(animation);
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void fadeInLoadingText() {
        try {
            // Fades the loading text from transparent to opaque over 800 ms after a 100 ms delay,
            // so it is fully visible about 900 ms after start.
            fadeAnimator = ObjectAnimator.ofFloat(loadingText, "alpha", 0.0f, 1.0f);
            fadeAnimator.setDuration(800L);
            fadeAnimator.setStartDelay(100L);
            fadeAnimator.start();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Used on the saved-login path; startFallbackAnimations runs the same steps on the timed path.
     */
    public final void startIntroAnimations() {
        try {
            animateLogoIn();
            fadeInLoadingText();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void animateLogoInAgain() {
        // Same steps as animateLogoIn.
        try {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.error_x_in);
            logoImage.startAnimation(animation);
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void fadeInLoadingTextAgain() {
        // Same fade as fadeInLoadingText, again 800 ms after a 100 ms delay.
        try {
            fadeAnimator = ObjectAnimator.ofFloat(loadingText, "alpha", 0.0f, 1.0f);
            fadeAnimator.setDuration(800L);
            fadeAnimator.setStartDelay(100L);
            fadeAnimator.start();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void startFallbackAnimations() {
        try {
            animateLogoInAgain();
            fadeInLoadingTextAgain();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public class SplashTask extends TimerTask {

        @Override
        public void run() {
            // run executes on the Timer's own thread, so opening the login screen is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelling the timer here ends its thread once this single scheduled task
                    // has fired.
                    timer.cancel();
                    openLogin();
                }
            });
        }
    }

    public final void requestSessionStatus() {
        // Sends the stored user name, password, device id and registration id, passes the name and
        // password again as arguments, and names this activity as listener so any reply reaches
        // onResult. Offline, only an error dialog appears and the screen does not move on.
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyUid, session.getUserName());
                params.put(AppConfig.keyPassword, session.getUserPass());
                params.put(AppConfig.keyIp, session.getDeviceId());
                params.put(AppConfig.keyRegId, session.getRegId());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                LoginResponseHandler.getInstance(getApplicationContext()).requestLogin(callback,
                        session.getUserName(),
                        session.getUserPass(),
                        true,
                        AppConfig.loginUrl,
                        params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String result, String message) {
        try {
            if (result.equals("SUCCESS")) {
                // The Aadhaar and PAN check applies only when both GST flags are the string true;
                // otherwise SUCCESS goes straight to the main screen.
                if (session.getCheckGst().equals("true") && session.getForceGst().equals("true")) {
                    if (session.getAadhaarAndPanValidation().equals("true")) {
                        // With validation on, a missing Aadhaar or a missing PAN on its own sends
                        // the user to the profile screen with the keyPanCard extra set to true.
                        if (session.getStoredAadhaarNumber().equals("") || session.getStoredAadhaarNumber().length() < 1
                                || session.getPanCard().length() < 1 || session.getPanCard().equals("")) {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            intent.putExtra(AppConfig.keyPanCard, true);
                            ((Activity) context).startActivity(intent);
                            finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            // Returns early because this branch has already finished the activity.
                            return;
                        }
                        else {
                            startActivity(new Intent(this, CustomMain.class));
                        }
                    }
                    else {
                        // With validation off, the profile screen opens only when both are empty:
                        // an empty Aadhaar with PAN X goes to main here but to profile in the
                        // branch above.
                        if (session.getStoredAadhaarNumber().equals("") && session.getStoredAadhaarNumber().length() < 1
                                && session.getPanCard().length() < 1 && session.getPanCard().equals("")) {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            intent.putExtra(AppConfig.keyPanCard, true);
                            ((Activity) context).startActivity(intent);
                            finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            return;
                        }
                        else {
                            startActivity(new Intent(this, CustomMain.class));
                        }
                    }
                } else {
                    startActivity(new Intent(this, CustomMain.class));
                }
                // Reached after each branch of SUCCESS that opens the main screen.
                finish();
            } else if (result.equals("LOGINOTP")) {
                startActivity(new Intent(this, OTPActivity.class));
                finish();
                overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (result.equals("FAILED") || result.equals("ERROR")) {
                openLogin();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
            openLogin();
        }
    }

    public void openLogin() {
        try {
            // context is this activity, so the casts finish this screen, and the transition set
            // right after startActivity and finish applies to this switch.
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops any SplashTask still pending once the screen is gone and
        // lets their threads end.
        timer.cancel();
        placeholderTimer.cancel();
    }
}
