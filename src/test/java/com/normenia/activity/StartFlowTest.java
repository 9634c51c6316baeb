/*
 * Robolectric tests for starting the app: the network-check launcher, the splash that routes to
 * login, the profile gate or the main screen, and then login, password change, profile, KYC,
 * feedback and contact screens. setUp reaches the stub server, cancels requests left from earlier
 * tests and clears LoginResponseHandler.instance, so no test starts with a stored handler. The
 * login helper fills the two login fields and waits for the expected next screen; loadSettings
 * blocks until the settings request calls back. Some tests call splash.onResult directly with a
 * session they prepared, so routing is checked without the splash's own start-up.
 */
package com.normenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.normenia.R;
import com.normenia.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.data.AppData;
import app.network.LoginResponseHandler;
import app.session.SessionManager;
import network.SettingsRequest;
import testsupport.Flow;
import testsupport.StubRule;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() throws Exception {
        StubRule.server();
        StubRule.cancelEarlierRequests();
        // Cleared so that no handler left from an earlier test is reused.
        LoginResponseHandler.instance = null;
    }


    private static void login(String uid, String pwd, Class<? extends Activity> next) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Flow.type(login, R.id.input_one, uid);
        Flow.type(login, R.id.input_two, pwd);
        login.findViewById(R.id.btn_submit).performClick();
        // The expected screen depends on the account: the main screen for a password login, the
        // OTP screen for an account that needs one.
        Flow.awaitStarted(login, next);
    }

    private static void loadSettings() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("format", "json");
        String[] done = new String[1];
        // Only the status is stored; a non-null value means the callback ran.
        SettingsRequest.getInstance(RuntimeEnvironment.getApplication()).request((status, message) -> done[0] = status, AppConfig.settingsUrl, params);
        StubRule.await(() -> done[0] != null);
    }

    @Test
    public void launcherWaitsForNetworkThenOpensTheSplash() throws Exception {
        SplashScreenActivity launcher = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Flow.awaitStarted(launcher, SplashActivity.class);
    }

    @Test
    public void launcherWithoutNetworkWaitsOffersSettingsAndRetries() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Removing the active network makes the launcher show its no-network layout; the old info
        // is kept to restore it later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity launcher = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        StubRule.await(() -> launcher.noNetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, launcher.noNetLayout.getVisibility());
        launcher.refreshButton.performClick();
        // Refreshing while offline only shows the no-network toast.
        assertEquals(launcher.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        launcher.settingsLink.performClick();
        // The settings link asks for confirmation; after confirming and draining the looper, the
        // system settings action is started.
        Flow.confirm();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, Flow.nextStarted(launcher).getAction());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network restored, refresh goes on to the splash.
        launcher.refreshButton.performClick();
        Flow.awaitStarted(launcher, SplashActivity.class);
        // Cancels the launcher's timer so it does not keep running after the test.
        launcher.networkTimer.cancel();
    }

    @Test
    public void freshStartLogsInThenASecondStartLogsInSilently() throws Exception {
        // A fresh splash with no session goes to the login screen.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Flow.awaitStarted(first, LoginActivity.class);
        login("9000000003", "4321", CustomMain.class);
        // Settings are loaded so the session reports a configured plan as well as a valid session.
        loadSettings();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertTrue(session.isPlanConfigured() && session.isSessionValid());

        // Cleared again so the second splash does not reuse the handler left by the first login.
        LoginResponseHandler.instance = null;
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The second start goes straight to the main screen without the login form.
        Flow.awaitStarted(second, CustomMain.class);
    }

    @Test
    public void otpLoginAndWrongPassword() throws Exception {
        LoginActivity wrong = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Flow.type(wrong, R.id.input_one, "9000000003");
        Flow.type(wrong, R.id.input_two, "0000");
        // A wrong password gets the error text from the submit.
        assertTrue(Flow.click(wrong, R.id.btn_submit).contains("Invalid username or password"));

        // This account is sent to the OTP screen instead of the main screen.
        login("9000000002", "5678", OTPActivity.class);
        LoginResponseHandler.instance = null;
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class).setup().get();
        // The correct OTP is read from the stub server for this account.
        Flow.type(otp, R.id.input_otp, StubRule.server().otpFor("9000000002"));
        otp.findViewById(R.id.btn_otp).performClick();
        Intent main = Flow.awaitStarted(otp, CustomMain.class);
        // An API token longer than five characters is saved after OTP login.
        assertTrue(new SessionManager(otp).getUserApiToken().length() > 5);
        AppConfig.animationEnabled = true;
        CustomMain loading = Robolectric.buildActivity(CustomMain.class, main).setup().get();
        CustomMain home = Robolectric.buildActivity(CustomMain.class, Flow.awaitStarted(loading, CustomMain.class)).setup().get();
        View refreshing = home.findViewById(R.id.aviLoadingIndicatorView);
        // Waits until the home screen hides its loading indicator.
        StubRule.await(() -> refreshing != null && refreshing.getVisibility() == View.GONE);
        assertFalse(home.isFinishing());
        // Once loading ends the home screen neither finishes nor starts another screen.
        assertEquals(null, Flow.nextStarted(home));
    }

    @Test
    public void gstRulesAskForTheProfileFirst() throws Exception {
        Flow.login("9000000001", "1234");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Only the eighth and ninth of the eighteen settings are "true"; the rest are empty.
        session.setUserSettings("", "", "", "", "", "", "", "true", "true", "", "", "", "", "", "", "", "", "");
        // Built without setup, so context and session are assigned by hand before onResult is
        // called directly.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.context = splash;
        splash.session = session;
        splash.onResult("SUCCESS", "");
        Intent gate = Flow.nextStarted(splash);
        assertEquals(ProfileActivity.class.getName(), gate.getComponent().getClassName());
        // The gate opens the profile screen with the PAN-card flag set.
        assertTrue(gate.getBooleanExtra(AppConfig.keyPanCard, false));

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, gate).setup().get();
        Flow.type(profile, R.id.input_two, "1234");
        // A four-digit Aadhaar number is refused with the 12-digit message.
        assertTrue(Flow.click(profile, R.id.btn_submit).contains("12 digit Aadhaar"));
        Flow.type(profile, R.id.input_two, "123412341234");
        profile.findViewById(R.id.btn_submit).performClick();
        Flow.awaitStarted(profile, CustomMain.class);
        // The accepted number is saved on the server record.
        assertEquals("123412341234", StubRule.server().users.get("9000000001").get("aadhaarnumber").getAsString());
        // After logging in again, the same splash goes to the main screen on SUCCESS.
        Flow.login("9000000001", "1234");
        splash.onResult("SUCCESS", "");
        assertEquals(CustomMain.class.getName(), Flow.nextStarted(splash).getComponent().getClassName());

        // With the eighth setting false and the ninth still true, the splash goes to the main
        // screen without the profile gate.
        session.setUserSettings("", "", "", "", "", "", "", "false", "true", "", "", "", "", "", "", "", "", "");
        splash.onResult("SUCCESS", "");
        assertEquals(CustomMain.class.getName(), Flow.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void passwordChangeThenLoginWithTheNewOne() throws Exception {
        // The new password is the old one with 1 appended, so the two always differ.
        String old = StubRule.server().users.get("9000000004").get("pwd").getAsString();
        String next = old + "1";
        Flow.login("9000000004", old);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        Flow.type(change, R.id.input_old, "wrong");
        Flow.type(change, R.id.input_new, next);
        Flow.type(change, R.id.input_conf, next);
        // A wrong old password is refused even though the new entries match.
        assertTrue(Flow.click(change, R.id.recharge).contains("old password is wrong"));
        Flow.type(change, R.id.input_old, old);
        Flow.type(change, R.id.input_new, next);
        Flow.type(change, R.id.input_conf, next);
        change.findViewById(R.id.recharge).performClick();
        // A successful change sends the user back to the login screen.
        Flow.awaitStarted(change, LoginActivity.class);
        assertEquals(next, StubRule.server().users.get("9000000004").get("pwd").getAsString());
        // The new password then logs in to the main screen.
        login("9000000004", next, CustomMain.class);
    }

    @Test
    public void profileUpdateAndNotificationsCleared() throws Exception {
        Flow.login("9000000001", "1234");
        MainProfileActivity profile = Robolectric.buildActivity(MainProfileActivity.class).setup().get();
        Flow.type(profile, R.id.input_email, "asha.new@example.com");
        Flow.type(profile, R.id.input_dbo, "12-05-1991");
        // The reply text must confirm the update before the server record is checked.
        assertTrue(Flow.click(profile, R.id.btn_reg).contains("Profile updated"));
        assertEquals("asha.new@example.com", StubRule.server().users.get("9000000001").get("email").getAsString());

        NotificationsActivity notes = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Waits until opening the screen has filled AppData with the two notifications.
        StubRule.await(() -> AppData.notifications.size() == 2);
        notes.findViewById(R.id.btn_clear).performClick();
        // Clearing must empty the shared notification list.
        StubRule.await(() -> AppData.notifications.isEmpty());
        assertTrue(AppData.notifications.isEmpty());
        // Drains pending main-thread work before the test returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void kycFeedbackAndContactDetails() throws Exception {
        Flow.login("9000000003", "4321");
        // Settings are loaded before the KYC screen is opened.
        loadSettings();
        KycActivity kyc = Robolectric.buildActivity(KycActivity.class).setup().get();
        Flow.type(kyc, R.id.input_one, "567856785678");
        Flow.type(kyc, R.id.input_two, "ABCDE1234F");
        assertTrue(Flow.click(kyc, R.id.btn_submit).contains("Profile updated"));
        // Submitting KYC leaves the server status PENDING.
        assertEquals("PENDING", StubRule.server().users.get("9000000003").get("kycstatus").getAsString());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Flow.type(feedback, R.id.input_one, "App");
        // A subject with no feedback text is refused with a prompt to write feedback.
        assertTrue(Flow.click(feedback, R.id.btn_submit).contains("Write your feedback"));
        Flow.type(feedback, R.id.input_two, "Works well");
        assertTrue(Flow.click(feedback, R.id.btn_submit).contains("Thank you"));
        ListView contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get().findViewById(R.id.list);
        StubRule.await(() -> contact.getAdapter() != null);
        // The first contact row is the toll-free number.
        assertEquals("1800-000-000", String.valueOf(contact.getAdapter().getItem(0)));
    }
}
