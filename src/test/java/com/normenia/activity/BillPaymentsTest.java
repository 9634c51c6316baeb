/*
 * Robolectric tests for the bill-payment and recharge screens. Each test opens a screen with an
 * operator code, fills its form, presses the recharge button, accepts the confirmation, then
 * checks both the screen and the transaction list of the object from StubRule.server(). The
 * helpers chain together: open builds the activity, balance reads the stored balance, pay drives
 * the form and returns the result text, and assertPaid compares the stored balance, the balance
 * view and the last transaction. A test that pays twice reads the balance again before the second
 * payment.
 */
package com.normenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normenia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionManager;
import testsupport.Flow;
import testsupport.StubRule;

@RunWith(RobolectricTestRunner.class)
public class BillPaymentsTest {

    /**
     * Runs before every test, so each one starts with Flow.login for account 9000000003.
     */
    @Before
    public void setUp() throws Exception {
        Flow.login("9000000003", "4321");
    }

    /**
     * Parses the balance string held by SessionManager; a non-numeric value throws
     * NumberFormatException and fails the test.
     */
    private static double balance(Activity activity) {
        return Double.parseDouble(new SessionManager(activity).getUserBalance());
    }

    /**
     * Returns the newest entry of the server's transaction list. An empty list throws
     * IndexOutOfBoundsException, so call this only after a payment was attempted.
     */
    private static JsonObject lastTransaction() throws Exception {
        return StubRule.server().transactions.get(StubRule.server().transactions.size() - 1);
    }

    /** Fills the form (id, text pairs), presses the button, confirms, and returns the result. */
    private static String pay(Activity screen, int button, Object... fields) throws Exception {
        // fields alternates view id and text, e.g. (R.id.input_amount, "75"). An odd count reads
        // past the end of the array, and a wrong type fails the cast.
        for (int i = 0; i < fields.length; i += 2) Flow.type(screen, (Integer) fields[i], (String) fields[i + 1]);
        // The latest dialog is captured before the click so the check below can tell a new
        // confirmation from one left by an earlier payment.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("no confirmation", confirm != before && confirm.isShowing());
        Flow.confirm();
        // Flow.awaitDialog is handed the confirmation dialog; its returned text is what callers
        // search for words such as "successful".
        return Flow.awaitDialog(confirm);
    }

    /**
     * Flow.operator builds the launch intent for the operator code. setup() takes the activity
     * through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, String operator) {
        return Robolectric.buildActivity(screen, Flow.operator(screen, operator)).setup().get();
    }

    /**
     * Checks a paid result four ways. Worked case: before 1000.0 and amount 150 expect a stored
     * balance of 850.0, a balance view whose text contains "850.0", the entered number as the
     * transaction's mn, and status SUCCESS.
     */
    private static void assertPaid(Activity screen, double before, double amount, String mn, String result) throws Exception {
        assertTrue(result, result.contains("successful"));
        assertEquals(before - amount, balance(screen), 0.001);
        assertTrue(((TextView) screen.findViewById(R.id.balance)).getText().toString().contains(String.valueOf(before - amount)));
        assertEquals(mn, lastTransaction().get("mn").getAsString());
        assertEquals("SUCCESS", lastTransaction().get("status").getAsString());
    }

    @Test
    public void postpaidPaymentLowersBalanceAndIsRecorded() throws Exception {
        PostpaidActivity screen = open(PostpaidActivity.class, "ATP");
        double before = balance(screen);
        String result = pay(screen, R.id.recharge, R.id.input_postpaidnumber, "9876543210", R.id.input_amount, "150");
        assertPaid(screen, before, 150, "9876543210", result);
    }

    @Test
    public void gasBillIsPaid() throws Exception {
        GasActivity screen = open(GasActivity.class, "IGL");
        double before = balance(screen);
        assertPaid(screen, before, 75, "5550001", pay(screen, R.id.recharge, R.id.input_number, "5550001", R.id.input_amount, "75"));
    }

    @Test
    public void waterBillIsPaid() throws Exception {
        WaterBillActivity screen = open(WaterBillActivity.class, "MWB");
        double before = balance(screen);
        assertPaid(screen, before, 60, "WB7788", pay(screen, R.id.recharge, R.id.input_number, "WB7788", R.id.input_amount, "60"));
    }

    @Test
    public void broadbandBillShowsTheMainBalance() throws Exception {
        BroadbandActivity screen = open(BroadbandActivity.class, "ACT");
        double before = balance(screen);
        assertPaid(screen, before, 99, "ACT12345", pay(screen, R.id.recharge, R.id.input_number, "ACT12345", R.id.input_amount, "99"));
    }

    @Test
    public void landlineSendsTheStdCodeApart() throws Exception {
        LandlineActivity screen = open(LandlineActivity.class, "BSL");
        double before = balance(screen);
        // The landline number "022-24567890" is expected to be split at the dash. The
        // transaction's mn holds only "24567890", field1 holds "022" and field2 holds the account
        // number from its own field.
        String result = pay(screen, R.id.recharge, R.id.input_postpaidnumber, "022-24567890", R.id.input_ac_number, "AC991", R.id.input_amount, "40");
        assertPaid(screen, before, 40, "24567890", result);
        assertEquals("022", lastTransaction().get("field1").getAsString());
        assertEquals("AC991", lastTransaction().get("field2").getAsString());
    }

    @Test
    public void utilitiesAndInsuranceSendTheirDetails() throws Exception {
        UtilitiesActivity utilities = open(UtilitiesActivity.class, "UTL");
        double before = balance(utilities);
        assertPaid(utilities, before, 30, "S100", pay(utilities, R.id.recharge, R.id.input_number, "S100", R.id.input_data1, "ward 4", R.id.input_amount, "30"));
        // The extra detail typed into input_data1 is expected back as field1.
        assertEquals("ward 4", lastTransaction().get("field1").getAsString());

        InsuranceActivity insurance = open(InsuranceActivity.class, "LIC");
        // Insurance uses the same form ids; its action bar title is checked before paying.
        assertEquals("Insurance", insurance.getSupportActionBar().getTitle().toString());
        before = balance(insurance);
        assertPaid(insurance, before, 500, "POL778", pay(insurance, R.id.recharge, R.id.input_number, "POL778", R.id.input_amount, "500"));
    }

    @Test
    public void prepaidDataCardAndDthRecharges() throws Exception {
        PrepaidActivity prepaid = open(PrepaidActivity.class, "AT");
        double before = balance(prepaid);
        assertPaid(prepaid, before, 199, "9812345678", pay(prepaid, R.id.recharge, R.id.input_number, "9812345678", R.id.input_amount, "199"));
        // Operator code AT is expected to reach the server as provider name Airtel.
        assertEquals("Airtel", lastTransaction().get("providername").getAsString());

        DataCardActivity dataCard = open(DataCardActivity.class, "JDC");
        before = balance(dataCard);
        assertPaid(dataCard, before, 249, "9812345679", pay(dataCard, R.id.recharge, R.id.input_number, "9812345679", R.id.input_amount, "249"));

        DthActivity dth = open(DthActivity.class, "TP");
        before = balance(dth);
        assertPaid(dth, before, 300, "1234567890", pay(dth, R.id.recharge, R.id.input_number, "1234567890", R.id.input_amount, "300"));
    }

    @Test
    public void rechargeAboveTheBalanceIsRefused() throws Exception {
        GasActivity screen = open(GasActivity.class, "IGL");
        double before = balance(screen);
        // The amount 99999 must exceed the balance. The result must report insufficient balance,
        // the stored balance stays unchanged, and the attempt is still recorded as FAILED.
        String result = pay(screen, R.id.recharge, R.id.input_number, "5550001", R.id.input_amount, "99999");
        assertTrue(result, result.contains("Insufficient balance"));
        assertEquals(before, balance(screen), 0.001);
        assertEquals("FAILED", lastTransaction().get("status").getAsString());
    }

    @Test
    public void emptyOrShortFieldsAreNotSent() {
        // Each listed screen is opened with an empty form and its recharge button pressed. The
        // latest dialog must stay the same object, so no confirmation was raised. The class name
        // is the assertion message, so a failure names the screen.
        Object[][] screens = {
                {PostpaidActivity.class, "ATP"}, {GasActivity.class, "IGL"}, {WaterBillActivity.class, "MWB"},
                {BroadbandActivity.class, "ACT"}, {LandlineActivity.class, "BSL"}, {UtilitiesActivity.class, "UTL"},
                {DataCardActivity.class, "JDC"}};
        for (Object[] entry : screens) {
            @SuppressWarnings("unchecked") Activity screen = open((Class<Activity>) entry[0], (String) entry[1]);
            Dialog before = ShadowDialog.getLatestDialog();
            screen.findViewById(R.id.recharge).performClick();
            assertSame(entry[0].toString(), before, ShadowDialog.getLatestDialog());
        }
        // A five-digit data card number with a valid amount must also be refused before any dialog
        // opens.
        DataCardActivity dataCard = open(DataCardActivity.class, "JDC");
        Flow.type(dataCard, R.id.input_number, "98123");
        Flow.type(dataCard, R.id.input_amount, "10");
        Dialog before = ShadowDialog.getLatestDialog();
        dataCard.findViewById(R.id.recharge).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
