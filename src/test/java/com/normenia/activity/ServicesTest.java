/*
 * Robolectric tests for the dashboard, money transfer, AePS settlement, QR scanning and
 * wallet-load screens, each run against a stub server. setUp logs in one user and keeps that
 * user's server record in me; the asserts read balances from it after actions, so it must reflect
 * server changes. openMain builds the main screen, waits for that instance to start another one,
 * and returns the second instance. The dashboard tests then switch bottom tabs and wait for the
 * fragment in rootLayout to change before inspecting it. Every wait polls a condition through
 * StubRule.await.
 */
package com.normenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normenia.R;
import com.normenia.ekodmr.eko.MoneyActivity;
import com.normenia.ekodmr.eko.ResendRf;
import com.normenia.qrcodescanner.QrCodeActivity;
import com.normenia.rbldmr.activity.MoneyRBLActivity;
import com.normenia.splash.SplashActivity;
import com.normenia.settlement.act.SettlementActivity;
import com.normenia.usingupi.activity.UsingUPIActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.dashboard.HomeFragment;
import app.dashboard.MoreFragment;
import app.dashboard.RechargeFragment;
import app.model.ServiceTile;
import app.data.AppData;
import in.co.eko.ekopay.EkoPayActivity;
import network.SettingsRequest;
import testsupport.Flow;
import testsupport.StubRule;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Server-side record of the logged-in user; balance checks read it before and after each
     * action.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        Flow.login("9000000003", "4321");
        // Fetched after login so it is the record of the account the screens act for.
        me = StubRule.server().users.get("9000000003");
    }

    /**
     * Collects tile ids in grid order, so indexOf on the result is the position to click in the
     * grid view.
     */
    private static List<String> codes(RechargeFragment grid) {
        List<String> codes = new ArrayList<>();
        for (ServiceTile tile : grid.buildServiceList()) codes.add(tile.getId());
        return codes;
    }

    /** The main screen after its first pass has loaded the operators and restarted it. */
    private static CustomMain openMain() throws Exception {
        // Set before the first build, as is also done in StartFlowTest before it builds the main
        // screen from a started intent.
        AppConfig.animationEnabled = true;
        CustomMain loading = Robolectric.buildActivity(CustomMain.class).setup().get();
        // The intent started by the first instance is used to build the second, so the returned
        // screen gets that intent's extras.
        return Robolectric.buildActivity(CustomMain.class, Flow.awaitStarted(loading, CustomMain.class)).setup().get();
    }

    @Test
    public void homeListsTheLastTransactionsOpensTheStatusListAndWhatsApp() throws Exception {
        CustomMain main = openMain();
        // A one-element array lets the lambda below store the view it finds, since a captured
        // local cannot be reassigned.
        RecyclerView[] recent = new RecyclerView[1];
        StubRule.await(() -> (recent[0] = main.findViewById(R.id.lastten_horizontal_recycler_view)) != null && recent[0].getAdapter() != null);
        assertTrue(recent[0].getAdapter() != null);
        Flow.recharge();
        // The expected count is taken after Flow.recharge, from every stub transaction of this
        // user whose status is SUCCESS.
        String successes = String.valueOf(StubRule.server().transactions.stream()
                .filter(t -> t.get("uid").getAsString().equals("9000000003") && t.get("status").getAsString().equals("SUCCESS")).count());
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // After the floating button is clicked the success counter must come to show that count.
        main.findViewById(R.id.fab).performClick();
        android.widget.TextView counter = main.findViewById(R.id.success);
        StubRule.await(() -> counter.getText().toString().equals(successes));
        // Waits one more second of wall time, so a late update that changes the counter or opens a
        // dialog is caught by the two checks below.
        long settled = System.currentTimeMillis() + 1000;
        StubRule.await(() -> System.currentTimeMillis() > settled);
        assertEquals(successes, counter.getText().toString());
        // The same dialog as before the click must still be the latest, so no dialog opened.
        assertTrue(before == org.robolectric.shadows.ShadowDialog.getLatestDialog());
        main.findViewById(R.id.card_success).performClick();
        // The success card opens the status list with status extra "0".
        assertEquals("0", Flow.awaitStarted(main, SPRFActivity.class).getStringExtra(AppConfig.keyStatus));
        main.findViewById(R.id.talk_to_us).performClick();
        // Talk-to-us starts a view intent whose data is a chat send link for the support number
        // with empty text.
        assertEquals("https://api.whatsapp.com/send?phone=9000000000&text=", Flow.nextStarted(main).getDataString());
    }

    @Test
    public void drawerOpensItsScreensAndLogsOut() throws Exception {
        CustomMain main = openMain();
        // Moving to the settings tab first means the home drawer item causes a real switch to
        // HomeFragment.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_setting);
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_home));
        StubRule.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof HomeFragment);
        // Selecting the settings tab again must bring back RechargeFragment in rootLayout.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_setting);
        StubRule.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof RechargeFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof RechargeFragment);
        // items and screens are parallel: the drawer item at index i must start the activity at
        // index i.
        int[] items = {R.id.nav_profile, R.id.nav_kyc, R.id.nav_change_password, R.id.nav_contact_us, R.id.nav_dth_tollfree,
                R.id.nav_about_us, R.id.nav_share_feedback};
        List<Class<? extends Activity>> screens = Arrays.asList(MainProfileActivity.class, KycActivity.class, ChangePasswordActivity.class,
                ContactUsActivity.class, DthTollfreeActivity.class, AboutUsActivity.class, FeedbackActivity.class);
        for (int i = 0; i < items.length; i++) {
            main.onNavigationItemSelected(main.navigationView.getMenu().findItem(items[i]));
            Flow.awaitStarted(main, screens.get(i));
        }
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_logout));
        // Logout finishes the main screen.
        assertTrue(main.isFinishing());
        // A new splash then goes to the login screen, so the previous login no longer carries
        // through.
        Flow.awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
    }

    @Test
    public void moreTabShowsTheTilesOfTheUsersRole() throws Exception {
        CustomMain main = openMain();
        // The sms tab shows MoreFragment.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_sms);
        StubRule.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof MoreFragment);
        MoreFragment more = (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        List<String> codes = new ArrayList<>();
        for (ServiceTile tile : more.buildMenuItems()) codes.add(tile.getId());
        // Tile "1" opens CreateUsersActivity; its position is looked up because the tile list
        // depends on the user's role.
        more.gridView.performItemClick(null, codes.indexOf("1"), 0);
        Flow.awaitStarted(main, CreateUsersActivity.class);
        Flow.login("9000000001", "1234");
        // After logging in as another user, the same fragment must build a menu without tile "1".
        for (ServiceTile tile : more.buildMenuItems()) assertFalse(tile.getId().equals("1"));
    }

    @Test
    public void serviceGridOpensTheScreensItsFlagsAllow() throws Exception {
        CustomMain main = openMain();
        main.bottomNavigation.setSelectedItemId(R.id.navigation_setting);
        StubRule.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof RechargeFragment);
        RechargeFragment grid = (RechargeFragment) main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        // Tile 57 is absent while the RBL preference is unset.
        assertFalse(codes(grid).contains("57"));
        // Setting RBL to "true" adds tile 57; codes is called again inside the loop, so the
        // rebuilt list includes it.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("RBL", "true").apply();
        Map<String, Class<? extends Activity>> screens = new HashMap<>();
        screens.put("57", MoneyRBLActivity.class);
        screens.put("51", LoadMoneyActivity.class);
        screens.put("52", EkoPayActivity.class);
        screens.put("53", SettlementActivity.class);
        // HashMap order is not fixed, but each tile's position is looked up by id, so the order
        // does not matter.
        for (Map.Entry<String, Class<? extends Activity>> screen : screens.entrySet()) {
            grid.gridView.performItemClick(null, codes(grid).indexOf(screen.getKey()), 0);
            Flow.awaitStarted(main, screen.getValue());
        }
    }

    @Test
    public void ekoTransferAndItsRefund() throws Exception {
        // The mobile is made unique from the sender count: with 4 senders it is 93 followed by
        // 10000004.
        String mobile = "93" + (10000000 + StubRule.server().senders.size());
        MoneyActivity eko = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        Flow.type(eko, R.id.input_one, mobile);
        // For a new sender the first submit reveals the name field.
        eko.findViewById(R.id.btn_submit).performClick();
        StubRule.await(() -> eko.findViewById(R.id.input_two).getVisibility() == View.VISIBLE);
        Flow.type(eko, R.id.input_two, "Kamal");
        // The second submit reveals the account fields.
        eko.findViewById(R.id.btn_submit).performClick();
        StubRule.await(() -> eko.findViewById(R.id.input_three).getVisibility() == View.VISIBLE);
        // Concatenating the note and the name field checks that both are empty in one assertion.
        assertEquals("", eko.note.getText().toString() + ((android.widget.EditText) eko.findViewById(R.id.input_two)).getText());
        Flow.type(eko, R.id.input_two, "Sunil");
        Flow.type(eko, R.id.input_three, "444450000");
        Flow.type(eko, R.id.input_four, "KKBK0000123");
        // Here Flow.click returns the reply text, which must say the beneficiary was added.
        assertTrue(Flow.click(eko, R.id.btn_submit).contains("added"));
        ListView list = eko.findViewById(R.id.list);
        StubRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Selects the only beneficiary before an amount is typed.
        list.performItemClick(null, 0, 0);
        double before = me.get("dmrbalance").getAsDouble();
        Flow.type(eko, R.id.input_four, "300");
        String sent = Flow.click(eko, R.id.btn_other);
        // The reply tells the user to ask for a refund.
        assertTrue(sent, sent.contains("ask for a refund"));
        // Waits until AppData holds exactly one transaction, this transfer.
        StubRule.await(() -> AppData.transactions.size() == 1);
        // The DMR balance still drops by the 300 sent.
        assertEquals(before - 300, me.get("dmrbalance").getAsDouble(), 0.001);

        // A fresh row view is built from the adapter to read the timestamp and reach the refund
        // button.
        View row = list.getAdapter().getView(0, null, list);
        String time = ((android.widget.TextView) row.findViewById(R.id.timestamp)).getText().toString();
        // The time text must end in hh:mm:ss, a space and a word without spaces.
        assertTrue(time, time.matches(".*\\d\\d:\\d\\d:\\d\\d \\S+"));
        row.findViewById(R.id.refund).performClick();
        Intent refund = Flow.nextStarted(eko);
        assertEquals(ResendRf.class.getName(), refund.getComponent().getClassName());
        ResendRf resend = Robolectric.buildActivity(ResendRf.class, refund).setup().get();
        StubRule.await(() -> resend.note.getText().toString().contains("refund OTP"));
        // A wrong OTP is chosen so it can never equal the server's: 000000 when the real one is
        // 999999, otherwise 999999.
        Flow.type(resend, R.id.input_one, "999999".equals(StubRule.server().dmrOtpFor(AppData.transactions.get(0).getTid())) ? "000000" : "999999");
        assertTrue(Flow.click(resend, R.id.btn_submit).contains("Invalid OTP"));
        Flow.type(resend, R.id.input_one, StubRule.server().dmrOtpFor(AppData.transactions.get(0).getTid()));
        assertTrue(Flow.click(resend, R.id.btn_submit).contains("refunded"));
        // After the refund the balance is back to its value before the transfer.
        assertEquals(before, me.get("dmrbalance").getAsDouble(), 0.001);
    }

    @Test
    public void aepsBalanceIsSettledToAnAccount() throws Exception {
        // The AePS balance is read before the screen opens.
        double aeps = me.get("aepsbalance").getAsDouble();
        SettlementActivity settle = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        Flow.type(settle, R.id.input_one, "Kiran Das");
        Flow.type(settle, R.id.input_two, "111122223333");
        Flow.type(settle, R.id.input_three, "HDFC0001234");
        assertTrue(Flow.click(settle, R.id.btn_submit).contains("added"));
        ListView list = settle.findViewById(R.id.list);
        StubRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Clicks the last row, which the test expects to be the account just added.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        Flow.type(settle, R.id.input_four, String.valueOf(aeps + 1));
        // An amount one above the AePS balance must be refused.
        assertTrue(Flow.click(settle, R.id.btn_other).contains("above the AePS balance"));
        Flow.type(settle, R.id.input_four, "500");
        assertTrue(Flow.click(settle, R.id.btn_other).contains("settled"));
        // Only the 500 settled is taken off the AePS balance.
        assertEquals(aeps - 500, me.get("aepsbalance").getAsDouble(), 0.001);
    }

    private static Intent scan(byte[] png) throws Exception {
        // The file name carries the byte length, so images of different lengths go to different
        // files.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code" + png.length + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // The pick button starts an activity for result; the shadow hands back the intent it used.
        scanner.findViewById(R.id.qr_code_pick).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // Answers that request with the written file's URI, as a picker app would.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The result the scanner set for its caller carries the decode outcome.
        return shadowOf(scanner).getResultIntent();
    }

    @Test
    public void scannedCodeFindsThePayeeWhoIsPaid() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("format", "json");
        String[] loaded = new String[1];
        // Waits until the settings request calls back with a status before any scanning.
        SettingsRequest.getInstance(RuntimeEnvironment.getApplication()).request((s, m) -> loaded[0] = s, AppConfig.settingsUrl, params);
        StubRule.await(() -> loaded[0] != null);

        // A four-byte array that is not a whole image must come back with the decoding-error
        // extra.
        assertTrue(scan(new byte[]{(byte) 0x89, 'P', 'N', 'G'}).hasExtra("error_decoding_image"));
        Intent own = scan(StubRule.server().qrPng("9000000003"));
        // The extra key is spelled relult as the scanner sets it; on failure the message lists all
        // extras.
        assertTrue(String.valueOf(own.getExtras()), own.hasExtra("got_qr_scan_relult"));
        ScanPayActivity pay = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        // Request code 101 hands the scan result to the pay screen as if it came back from the
        // scanner.
        pay.onActivityResult(101, Activity.RESULT_OK, own);
        // Scanning one's own code must show a toast.
        assertTrue(ShadowToast.getLatestToast() != null);

        Intent other = scan(StubRule.server().qrPng("9000000004"));
        pay.onActivityResult(101, Activity.RESULT_OK, other);
        // A code of another user starts QRScannerActivity, built here from the started intent.
        QRScannerActivity payee = Robolectric.buildActivity(QRScannerActivity.class, Flow.awaitStarted(pay, QRScannerActivity.class)).setup().get();
        assertEquals("Meera Shah", payee.note.getText().toString());
        double theirs = StubRule.server().users.get("9000000004").get("balance").getAsDouble();
        Flow.type(payee, R.id.input_one, "75");
        assertTrue(Flow.click(payee, R.id.btn_submit).contains("credited"));
        // The payee's balance rises by the 75 paid.
        assertEquals(theirs + 75, StubRule.server().users.get("9000000004").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void myQrAndTheUpiQrForAnAmountAreShown() throws Exception {
        QRCodeActivity mine = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        StubRule.await(() -> mine.findViewById(R.id.qr_image).getVisibility() == View.VISIBLE);
        // The note under the user's own QR shows the logged-in account's id.
        assertEquals("9000000003", mine.note.getText().toString());
        UsingUPIActivity upi = Robolectric.buildActivity(UsingUPIActivity.class).setup().get();
        Flow.type(upi, R.id.input_one, "500");
        upi.findViewById(R.id.btn_submit).performClick();
        StubRule.await(() -> upi.findViewById(R.id.qr_image).getVisibility() == View.VISIBLE);
        // The note under the UPI QR ends with the amount entered.
        assertTrue(upi.note.getText().toString().endsWith("500"));
    }

    @Test
    public void loadMoneyIsUnpaidUntilTheTestPays() throws Exception {
        double before = me.get("balance").getAsDouble();
        LoadMoneyActivity load = Robolectric.buildActivity(LoadMoneyActivity.class).setup().get();
        Flow.type(load, R.id.load_amount, "200");
        // While the UPI SDK reports no payment the load fails and the balance stays as before.
        assertTrue(Flow.click(load, R.id.btn_load).contains("Payment not completed"));
        assertEquals(before, me.get("balance").getAsDouble(), 0.001);
        // Marks UPI payments as paid for the next screen.
        com.bhimapp.upisdk.UpiPayment.setPaid(true);
        // A new screen is built because the first has already shown its failure.
        LoadMoneyActivity again = Robolectric.buildActivity(LoadMoneyActivity.class).setup().get();
        Flow.type(again, R.id.load_amount, "200");
        again.findViewById(R.id.btn_load).performClick();
        // The credit arrives asynchronously, so the check polls for balance plus 200.
        StubRule.await(() -> me.get("balance").getAsDouble() == before + 200);
        assertEquals(before + 200, me.get("balance").getAsDouble(), 0.001);
        // Waits 1.5 more seconds of wall time before the test returns.
        long end = System.currentTimeMillis() + 1500;
        StubRule.await(() -> System.currentTimeMillis() > end);
    }
}
