package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import app.data.AppData;
import app.model.DropdownField;
import app.network.LoginResponseHandler;
import network.OperatorsRequest;

/**
 * Steps of the app's own flow that the screen tests share: log in and load the operators as
 * after login, fill a form, confirm, and read the dialog that shows the result.
 */
public final class Flow {

    /** Logs in through the app's login handler and loads the operator list. */
    public static void login(String uid, String pwd) throws Exception {
        // Same resets as a test's setUp, so the login uses a new handler and no leftover request.
        StubRule.server();
        StubRule.cancelEarlierRequests();
        LoginResponseHandler.instance = null;
        List<String> results = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pwd", pwd);
        params.put("ip", "device-1");
        params.put("format", "json");
        LoginResponseHandler.getInstance(RuntimeEnvironment.getApplication())
                .requestLogin((status, message) -> results.add(status), uid, pwd, true, AppConfig.loginUrl, params);
        StubRule.await(() -> !results.isEmpty());
        // The first status reported must be a successful login.
        assertEquals("SUCCESS", results.get(0));
        Map<String, String> token = new HashMap<>();
        // The token is the one the login just stored in the session, so this must follow the
        // login.
        token.put("apiToken", new app.session.SessionManager(RuntimeEnvironment.getApplication()).getUserApiToken());
        token.put("format", "json");
        results.clear();
        OperatorsRequest.getInstance(RuntimeEnvironment.getApplication())
                .request((status, message) -> results.add(status), AppConfig.operatorsUrl, token);
        StubRule.await(() -> !results.isEmpty());
        // The operators request reports "OP" when the list has loaded.
        assertEquals("OP", results.get(0));
    }

    /** Recharges 9898989898 on Airtel for Rs 11 as the logged-in user, through the app's recharge client. */
    public static void recharge() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("apiToken", new app.session.SessionManager(RuntimeEnvironment.getApplication()).getUserApiToken());
        params.put("mn", "9898989898");
        params.put("op", "AT");
        params.put("amt", "11");
        params.put("format", "json");
        String[] done = new String[1];
        app.network.RechargeClient.getInstance(RuntimeEnvironment.getApplication()).request((type, message, record) -> done[0] = type, AppConfig.rechargeUrl, params);
        StubRule.await(() -> done[0] != null);
    }

    /** The extras OperatorsActivity gives a payment screen for one operator. */
    public static Intent operator(Class<? extends Activity> screen, String id) {
        // Needs the operator list loaded, as after login. An unknown id fails the test.
        for (DropdownField operator : AppData.dropdownItems) {
            if (operator.getId().equals(id)) {
                return new Intent(RuntimeEnvironment.getApplication(), screen)
                        .putExtra(AppConfig.mplanTypeKey, operator.getCategory())
                        .putExtra(AppConfig.mplanOpCodeKey, operator.getId())
                        .putExtra(AppConfig.mplanOpIconKey, operator.getName())
                        .putExtra(AppConfig.mplanOpNameKey, operator.getCode());
            }
        }
        throw new AssertionError("no operator " + id);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses the last (positive) button of the dialog on top. */
    public static void confirm() {
        List<Button> buttons = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, buttons);
        // The last button found is taken as the positive one. Fails if the top dialog has no
        // buttons.
        buttons.get(buttons.size() - 1).performClick();
    }

    /** Clicks a view and returns the texts of the dialog that the click leads to. */
    public static String click(Activity screen, int id) throws InterruptedException {
        // Kept so that only a dialog opened by this click is read.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(id).performClick();
        return awaitDialog(before);
    }

    /** Waits for a new dialog and returns the texts it shows. */
    public static String awaitDialog(Dialog before) throws InterruptedException {
        // Skips progress dialogs and any dialog that is not showing, so only the result dialog is
        // read.
        StubRule.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return texts(ShadowDialog.getLatestDialog());
    }

    public static String texts(Dialog dialog) {
        List<TextView> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, views);
        StringBuilder text = new StringBuilder();
        for (TextView view : views) {
            // Button labels and hidden views are left out, and each text ends with a newline.
            if (!(view instanceof Button) && view.getVisibility() == View.VISIBLE) text.append(view.getText()).append('\n');
        }
        return text.toString();
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Depth-first, so a parent is listed before its children.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    public static Intent nextStarted(Activity activity) {
        // Each call consumes one recorded start, so the next call returns the one after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the app to start the given screen, past starts left over from an earlier test. */
    public static Intent awaitStarted(Activity activity, Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        StubRule.await(() -> {
            Intent next = nextStarted(activity);
            // Starts that do not match are consumed and dropped, including ones left from an
            // earlier test.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            return found[0] != null;
        });
        // Names the missing screen if the wait ends without a match.
        assertNotNull(screen.getSimpleName() + " not started", found[0]);
        return found[0];
    }
}
