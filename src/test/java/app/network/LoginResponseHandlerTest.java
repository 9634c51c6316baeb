/*
 * Runs LoginResponseHandler against StubRule's local stub server under Robolectric: each test logs
 * in, waits for the listener callback, then checks the reported status and what was written to
 * SessionManager and AppData. It covers a normal login, an OTP login, a wrong password and an HTTP
 * error.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import app.data.AppData;
import app.session.SessionManager;
import testsupport.StubRule;

@RunWith(RobolectricTestRunner.class)
public class LoginResponseHandlerTest {
    private Context context;
    private final List<String[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubRule.server();
        context = RuntimeEnvironment.getApplication();
        // The handler is a cached singleton; clearing it gives each test a fresh instance built
        // with this test's application context.
        LoginResponseHandler.instance = null;
    }

    private void login(String uid, String pwd, String url) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pwd", pwd);
        params.put("ip", "device-1");
        params.put("format", "json");
        LoginResponseHandler.getInstance(context).requestLogin(
                (status, message) -> results.add(new String[]{status, message}), uid, pwd, true, url, params);
        StubRule.await(() -> !results.isEmpty());
    }

    @Test
    public void successfulLoginSavesTheSession() throws Exception {
        login("9000000001", "1234", AppConfig.loginUrl);
        assertEquals(1, results.size());
        assertEquals("SUCCESS", results.get(0)[0]);
        SessionManager session = new SessionManager(context);
        assertEquals("9000000001", session.getUserName());
        // The stored balance must equal the stub user's balance as a double turned into text, e.g.
        // 250 becomes "250.0".
        assertEquals(String.valueOf(StubRule.server().users.get("9000000001").get("balance").getAsDouble()), session.getUserBalance());
        assertNotEquals("0", session.getUserApiToken());
        assertEquals(2, AppData.notices.size());
        assertTrue(session.getNoticeHtml().contains("Server maintenance on Sunday night"));
    }

    @Test
    public void otpLoginIsStoredLoggedOutWithoutToken() throws Exception {
        login("9000000002", "5678", AppConfig.loginUrl);
        assertEquals("LOGINOTP", results.get(0)[0]);
        assertEquals("0", new SessionManager(context).getUserApiToken());
    }

    @Test
    public void wrongPasswordFails() throws Exception {
        login("9000000001", "0000", AppConfig.loginUrl);
        assertEquals("FAILED", results.get(0)[0]);
        assertEquals("Invalid username or password", results.get(0)[1]);
    }

    @Test
    public void httpErrorIsReportedOnce() throws Exception {
        login("9000000001", "1234", AppConfig.apiBaseUrl + "/missing");
        // The pause and the second await give a late duplicate callback time to arrive before the
        // count is checked, so a double report fails the test.
        Thread.sleep(300);
        StubRule.await(() -> true);
        assertEquals(1, results.size());
        assertEquals("ERROR", results.get(0)[0]);
        assertEquals(AppConfig.resourceNotFoundMessage, results.get(0)[1]);
    }
}
