/*
 * Robolectric tests that drive the bill-payment and booking screens through their views. Each test
 * checks both what the screen shows and what the stub server recorded. setUp logs in one user, and
 * each test then builds a single activity, types into its fields and clicks its buttons. It reads
 * the result from the text of the newest dialog or from the last entry in the stub server's
 * transaction list. The click helper records the latest dialog before clicking so Flow.awaitDialog
 * can wait for a newer one; confirmation flows track dialogs by hand instead.
 */
package com.normenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normenia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import app.session.SessionManager;
import app.web.WebActivity;
import testsupport.Flow;
import testsupport.StubRule;

@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each screen opens for the same logged-in account.
        Flow.login("9000000003", "4321");
    }

    private static JsonObject lastTransaction() throws Exception {
        // Takes the last recorded transaction, so it only means something right after a payment
        // made earlier in the same test; on an empty list the get throws
        // IndexOutOfBoundsException.
        return StubRule.server().transactions.get(StubRule.server().transactions.size() - 1);
    }

    private static String click(android.app.Activity screen, int id) throws Exception {
        // The dialog current before the click is the baseline; without it the wait could return a
        // dialog left over from an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(id).performClick();
        // Returns the text Flow.awaitDialog reports for the new dialog, which callers search for
        // message words.
        return Flow.awaitDialog(before);
    }

    @Test
    public void operatorsOfACategoryOpenTheirScreen() {
        // The same label is passed as both the account-name extra and the plan-type extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperatorsActivity.class)
                .putExtra(AppConfig.keyAccountName, AppConfig.prepaidLabel).putExtra(AppConfig.mplanTypeKey, AppConfig.prepaidLabel);
        OperatorsActivity screen = Robolectric.buildActivity(OperatorsActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.gridview);
        // The prepaid category must offer exactly two operators.
        assertEquals(2, grid.getAdapter().getCount());
        // Item views have to be laid out before getChildAt can return a child to click.
        shadowOf(grid).populateItems();
        // Position 1 is the second operator; the asserts below expect its code and name in the
        // started intent.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent started = Flow.nextStarted(screen);
        assertEquals(PrepaidActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("JO", started.getStringExtra(AppConfig.mplanOpCodeKey));
        assertEquals("Jio", started.getStringExtra(AppConfig.mplanOpNameKey));
    }

    @Test
    public void electricityBillIsFetchedThenPaid() throws Exception {
        ElectricityActivity screen = Robolectric.buildActivity(ElectricityActivity.class, Flow.operator(ElectricityActivity.class, "CEB")).setup().get();
        Flow.type(screen, R.id.input_accountnumber, "7000800090");
        // Fetching the bill fills the customer name and the amount field from the server reply.
        click(screen, R.id.view_bill);
        assertEquals("Meena Iyer", ((TextView) screen.findViewById(R.id.bill_cust_name)).getText().toString());
        assertEquals("610.50", ((EditText) screen.findViewById(R.id.input_amount)).getText().toString());
        // The due-date section stays hidden for this bill.
        assertEquals(View.GONE, screen.findViewById(R.id.b_due).getVisibility());
        // The session balance is read before paying so the drop can be checked to three decimals.
        double before = Double.parseDouble(new SessionManager(screen).getUserBalance());
        Flow.type(screen, R.id.text_field_mobile, "9876501234");
        String result = click(screen, R.id.pay_btn);
        assertTrue(result, result.contains("successful"));
        // If the balance read 1000.00 before, it must read 389.50 now.
        assertEquals(before - 610.5, Double.parseDouble(new SessionManager(screen).getUserBalance()), 0.001);
        // The transaction's mn field joins account number and mobile with a pipe.
        assertEquals("7000800090|9876501234", lastTransaction().get("mn").getAsString());

        // Asking for the same account again must report no unpaid bill, showing the payment was
        // recorded against it.
        Flow.type(screen, R.id.input_accountnumber, "7000800090");
        String again = click(screen, R.id.view_bill);
        assertTrue(again, again.contains("No unpaid bill found"));
    }

    @Test
    public void subDivisionIsTheOperatorsOwn() {
        ElectricityActivity screen = Robolectric.buildActivity(ElectricityActivity.class, Flow.operator(ElectricityActivity.class, "SEB")).setup().get();
        // The search button opens a list dialog of sub-divisions for the operator code given in
        // the intent.
        screen.findViewById(R.id.search).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView rows = picker.findViewById(R.id.banklist);
        // Null view and row 0: only the position matters to the item click here.
        rows.performItemClick(null, 0, 0);
        assertEquals("North Division", ((EditText) screen.findViewById(R.id.drop_field_one)).getText().toString());
        // The picker dialog is still readable after the pick, and its code label shows the chosen
        // row's code.
        assertEquals("N01", ((TextView) picker.findViewById(R.id.ifsc_select)).getText().toString());
    }

    @Test
    public void newDthConnectionBooksAPlan() throws Exception {
        DTHCActivity screen = Robolectric.buildActivity(DTHCActivity.class, Flow.operator(DTHCActivity.class, "DTV")).setup().get();
        Spinner plans = screen.findViewById(R.id.drop_field_box);
        // The plan list fills asynchronously, so the test polls until the adapter holds three
        // plans.
        StubRule.await(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 3);
        plans.setSelection(1);
        // Draining the main looper lets the selection take effect before the selected plan is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The plan actually selected is kept, so the field1 check follows the selection rather
        // than assuming position 1.
        String plan = plans.getSelectedItem().toString();
        Flow.type(screen, R.id.text_field_name, "Anil Kumar");
        Flow.type(screen, R.id.text_field_mobile, "9811122233");
        Flow.type(screen, R.id.text_field_pin, "560001");
        Flow.type(screen, R.id.text_field_add, "4 Lake Road");
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.proceed_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Proceed must open a new confirmation dialog, not leave the previous one on top.
        assertTrue(confirm != before);
        Flow.confirm();
        String result = Flow.awaitDialog(confirm);
        assertTrue(result, result.contains("successful"));
        JsonObject txn = lastTransaction();
        // A selected plan of "SD Value" must be sent as SD1 and any other plan as HD1.
        assertEquals(plan.equals("SD Value") ? "SD1" : "HD1", txn.get("field1").getAsString());
        // Spaces are sent as plus signs, as in form encoding, and field2 ends with a trailing pipe
        // after the address.
        assertEquals("560001|Anil+Kumar|4+Lake+Road|", txn.get("field2").getAsString());
    }

    @Test
    public void jioPhoneBookingNeedsTheOtp() throws Exception {
        JioBookingActivity screen = Robolectric.buildActivity(JioBookingActivity.class).setup().get();
        // The booking amount is filled in before the user types anything.
        assertEquals("1500", ((EditText) screen.findViewById(R.id.input_amount)).getText().toString());
        // The terms page is loaded into the screen's web view on start.
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.content)).getLastLoadedUrl().endsWith("/jiophoneterms"));
        Flow.type(screen, R.id.input_number, "9700011122");
        assertTrue(click(screen, R.id.getotp).contains("OTP sent"));
        // A wrong OTP is chosen so it can never match the server's: 1111 when the real one is
        // 0000, otherwise 0000.
        Flow.type(screen, R.id.input_otp, "0000".equals(StubRule.server().jioOtpFor("9700011122")) ? "1111" : "0000");
        click(screen, R.id.validateotp);
        // A rejected OTP leaves the booking button hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.recharge).getVisibility());
        Flow.type(screen, R.id.input_otp, StubRule.server().jioOtpFor("9700011122"));
        click(screen, R.id.validateotp);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recharge).getVisibility());
        // Once the OTP is accepted the number field is locked, so the verified number cannot
        // change before booking.
        assertFalse(screen.findViewById(R.id.input_number).isEnabled());
        Flow.type(screen, R.id.input_name, "Asha");
        Flow.type(screen, R.id.input_address, "12 Market Road");
        Flow.type(screen, R.id.input_pincode, "400001");
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.recharge).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != before);
        Flow.confirm();
        String result = Flow.awaitDialog(confirm);
        assertTrue(result, result.contains("SUCCESS"));
        assertEquals("Asha|12+Market+Road|400001", lastTransaction().get("field2").getAsString());
        // Dismissing the result dialog resets the screen: validate shows again and the number and
        // OTP fields become editable.
        Flow.confirm();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.validateotp).getVisibility());
        assertTrue(screen.findViewById(R.id.input_otp).isEnabled());
        assertTrue(screen.findViewById(R.id.input_number).isEnabled());
    }

    @Test
    public void panServiceShowsFeeAndCredentials() throws Exception {
        PancardActivity screen = Robolectric.buildActivity(PancardActivity.class).setup().get();
        String fee = ((TextView) screen.findViewById(R.id.imp_text)).getText().toString();
        // The fee text must name the 107 fee and must not include the string that only the
        // credentials dialog shows.
        assertTrue(fee, fee.contains("107") && !fee.contains("psa-secret"));
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.view_credentials).performClick();
        // Flow.texts gathers the dialog's text, which must hold both the login id and the
        // credential string.
        String credentials = Flow.texts(ShadowDialog.getLatestDialog());
        assertTrue(credentials, credentials.contains("uti-asha") && credentials.contains("psa-secret"));
        screen.findViewById(R.id.login_to_uti).performClick();
        Intent web = Flow.nextStarted(screen);
        assertEquals(PanWebActivity.class.getName(), web.getComponent().getClassName());
        PanWebActivity panWeb = Robolectric.buildActivity(PanWebActivity.class, web).setup().get();
        // The page in PanWebActivity is loaded over HTTPS.
        assertTrue(shadowOf((WebView) panWeb.findViewById(R.id.content)).getLastLoadedUrl().startsWith("https://"));
        // A dialog other than the starting one is on top by now, the credentials dialog opened
        // above.
        assertFalse(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void rOfferPageIsPostedForTheOperator() {
        WebActivity page = Robolectric.buildActivity(WebActivity.class, Flow.operator(WebActivity.class, "AT")).setup().get();
        // The page URL ends with the operator code passed in the intent.
        assertTrue(page.url.endsWith("AT"));
        // method is compared as the string "true".
        assertEquals("true", page.method);
    }
}
