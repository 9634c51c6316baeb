/*
 * Robolectric tests for the account screens: creating users under a parent, moving balance within
 * the downline, payment requests accepted by the upline, transaction lists with refund requests
 * and a DMR view, and commission and bank listings. Tests switch accounts with Flow.login. After
 * acting on the screens, they read or change the object from StubRule.server() directly, checking
 * its users, payment requests and transactions. Loads are waited for with StubRule.await polling a
 * condition, and list rows are rendered through the adapter's getView so their text can be read.
 */
package com.normenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.normenia.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import testsupport.Flow;
import testsupport.StubRule;

@RunWith(RobolectricTestRunner.class)
public class DownlineScreensTest {

    /**
     * Setting a spinner's selection posts its item-selected callback, so the main looper is idled
     * to run it before the caller goes on.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear search of the server's users by uid. It returns null when none matches, so callers
     * that chain get() on the result fail with NullPointerException for an unknown uid.
     */
    private static JsonObject user(String uid) throws Exception {
        for (JsonObject user : StubRule.server().users.values()) if (user.get("uid").getAsString().equals(uid)) return user;
        return null;
    }

    /**
     * Joins each adapter item's toString, one per line, so assertions can search the whole list as
     * text; an empty adapter gives an empty string.
     */
    private static String rows(ListAdapter adapter) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) text.append(adapter.getItem(i)).append('\n');
        return text.toString();
    }

    /**
     * Waits until the list view has been given an adapter and returns it; the adapter may still
     * hold no rows.
     */
    private static ListAdapter awaitList(Activity screen, int id) throws Exception {
        ListView list = screen.findViewById(id);
        StubRule.await(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    @Test
    public void createdUserShowsInTheUserList() throws Exception {
        Flow.login("9000000003", "4321");
        CreateUsersActivity create = Robolectric.buildActivity(CreateUsersActivity.class).setup().get();
        // Role position 1 is chosen first, and the package spinner is then expected to fill.
        select(create.findViewById(R.id.role), 1);
        Spinner packages = create.findViewById(R.id.packages);
        // chosen[0] holds the time package 1 was picked. The condition needs at least two packages
        // and selects position 1 once while no package is selected. It is true only 500 ms after
        // that pick. If a package was already selected, chosen[0] stays 0 and the wait ends at
        // once.
        long[] chosen = {0};
        StubRule.await(() -> {
            if (packages.getAdapter() == null || packages.getAdapter().getCount() < 2) return false;
            if (create.selectedPackage.isEmpty()) {
                select(packages, 1);
                chosen[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - chosen[0] > 500;
        });
        // A two-character username must show the username error and raise no dialog.
        Flow.type(create, R.id.input_username, "98");
        Dialog before = ShadowDialog.getLatestDialog();
        create.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, create.findViewById(R.id.errorinputUserName).getVisibility());
        assertTrue(before == ShadowDialog.getLatestDialog());
        // Builds a ten-digit username from the current user count, e.g. 5 users gives
        // "9710000005", so the name changes as users are added.
        String username = "97" + (10000000 + StubRule.server().users.size());
        Flow.type(create, R.id.input_username, username);
        Flow.type(create, R.id.input_first, "Neha Shop");
        Flow.type(create, R.id.input_number, "9123456780");
        Flow.type(create, R.id.input_address, "7 Station Road");
        Flow.type(create, R.id.input_email, "neha@example.com");
        String result = Flow.click(create, R.id.btn_add);
        assertTrue(result, result.contains("created"));
        // The new user must be stored with the logged-in account as parent and with packageid P1.
        assertEquals("9000000003", user(username).get("parent").getAsString());
        assertEquals("P1", user(username).get("packageid").getAsString());

        // UserListActivity is opened with the Vendor role in its intent. Each row is rendered with
        // the wrapped inner list as parent, and its name view is read.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class).putExtra(AppConfig.keyRole, "Vendor");
        UserListActivity users = Robolectric.buildActivity(UserListActivity.class, list).setup().get();
        StickyListHeadersListView view = users.findViewById(R.id.activity_stickylistheaders_listview);
        StubRule.await(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < view.getCount(); i++) names.append(((android.widget.TextView) view.getAdapter().getView(i, null, view.getWrappedList()).findViewById(R.id.name)).getText());
        assertTrue(names.toString(), names.toString().contains(username));

        // Logged in as 9000000001, the create screen must end up with Retailer as the selected
        // role.
        Flow.login("9000000001", "1234");
        CreateUsersActivity vendor = Robolectric.buildActivity(CreateUsersActivity.class).setup().get();
        StubRule.await(() -> vendor.selectedRole.equals("Retailer"));
        assertEquals("Retailer", vendor.selectedRole);
    }

    @Test
    public void creditAndDebitMoveBalanceOnlyWithinTheDownline() throws Exception {
        Flow.login("9000000003", "4321");
        // Balances are read from the server before any transfer. Crediting 300 must take it from
        // 9000000003 and add it to 9000000001. Debiting 100 then leaves 9000000001 at its start
        // plus 200.
        double mine = user("9000000003").get("balance").getAsDouble();
        double theirs = user("9000000001").get("balance").getAsDouble();
        CreditAndDebitActivity screen = Robolectric.buildActivity(CreditAndDebitActivity.class).setup().get();
        Flow.type(screen, R.id.input_username, "9000000001");
        Flow.type(screen, R.id.input_amount, "300");
        assertTrue(Flow.click(screen, R.id.btn_credit).contains("credited"));
        assertEquals(mine - 300, user("9000000003").get("balance").getAsDouble(), 0.001);
        assertEquals(theirs + 300, user("9000000001").get("balance").getAsDouble(), 0.001);
        Flow.type(screen, R.id.input_amount, "100");
        assertTrue(Flow.click(screen, R.id.btn_debit).contains("reversed"));
        assertEquals(theirs + 200, user("9000000001").get("balance").getAsDouble(), 0.001);
        // 9000000002 must be outside this account's downline, so the credit is refused.
        Flow.type(screen, R.id.input_username, "9000000002");
        Flow.type(screen, R.id.input_amount, "100");
        assertTrue(Flow.click(screen, R.id.btn_credit).contains("not in your downline"));

        // The transfer must appear in the account fills list, the DMR fills screen must show its
        // not-found text, and today's report must mention transfers.
        AccountFillsActivity fills = Robolectric.buildActivity(AccountFillsActivity.class).setup().get();
        assertTrue(rows(awaitList(fills, R.id.list)).contains("Balance transferred to 9000000001"));
        DMRAccountFillsActivity dmr = Robolectric.buildActivity(DMRAccountFillsActivity.class).setup().get();
        StubRule.await(() -> ((android.widget.TextView) dmr.findViewById(R.id.empty)).getText().toString().contains("not found"));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        String today = rows(awaitList(report, R.id.list));
        assertTrue(today, today.contains("Balance added: 100.0   Transferred: 300.0") || today.contains("Transferred:"));
    }

    @Test
    public void paymentRequestIsAcceptedByTheUpline() throws Exception {
        // 9000000001 raises a payment request of 250. The bank spinner must have loaded before the
        // form is sent, and the stored request starts as PENDING.
        Flow.login("9000000001", "1234");
        PaymentRequestActivity tabs = Robolectric.buildActivity(PaymentRequestActivity.class).setup().get();
        Spinner banks = tabs.findViewById(R.id.bank);
        StubRule.await(() -> banks.getAdapter() != null);
        Flow.type(tabs, R.id.input_amount, "250");
        Flow.type(tabs, R.id.input_info, "UTR 5566");
        assertTrue(Flow.click(tabs, R.id.btn_request).contains("sent"));
        JsonObject request = StubRule.server().paymentRequests.get(StubRule.server().paymentRequests.size() - 1);
        assertEquals("PENDING", request.get("status").getAsString());

        Flow.login("9000000003", "4321");
        double theirs = user("9000000001").get("balance").getAsDouble();
        UserPaymentRequestActivity upline = Robolectric.buildActivity(UserPaymentRequestActivity.class).setup().get();
        StickyListHeadersListView list = upline.findViewById(R.id.activity_stickylistheaders_listview);
        StubRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The last row of the upline's list is rendered and its accept button clicked; a new
        // dialog must appear.
        View row = list.getAdapter().getView(list.getCount() - 1, null, list.getWrappedList());
        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.accept).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != before);
        // Text that matches no request is put in the search field while the dialog is open. After
        // confirming, the request must still turn ACCEPTED and credit 250 to the requester.
        upline.searchField.setText("no such request");
        Flow.confirm();
        StubRule.await(() -> request.get("status").getAsString().equals("ACCEPTED"));
        assertEquals("ACCEPTED", request.get("status").getAsString());
        assertEquals(theirs + 250, user("9000000001").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void todaysTransactionsAndHistoryListTheRecharge() throws Exception {
        Flow.login("9000000001", "1234");
        // The recharge from Flow.recharge must be the first row of today's list, with 9898989898
        // in its summary.
        Flow.recharge();

        Intent success = new Intent(RuntimeEnvironment.getApplication(), SPRFActivity.class).putExtra(AppConfig.keyStatus, "0");
        SPRFActivity today = Robolectric.buildActivity(SPRFActivity.class, success).setup().get();
        StickyListHeadersListView list = today.findViewById(R.id.activity_stickylistheaders_listview);
        StubRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        assertTrue(((android.widget.TextView) row.findViewById(R.id.summary)).getText().toString().contains("9898989898"));
        Dialog before = ShadowDialog.getLatestDialog();
        // Requesting a refund on the row opens a dialog. After confirming, the newest server
        // transaction's complaint flag must become "true".
        row.findViewById(R.id.request_refund).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != before);
        Flow.confirm();
        JsonObject txn = StubRule.server().transactions.get(StubRule.server().transactions.size() - 1);
        StubRule.await(() -> txn.get("complaint").getAsString().equals("true"));
        assertEquals("true", txn.get("complaint").getAsString());

        // Switches the screen to its DMR list and records the row count as the baseline.
        today.findViewById(R.id.dmr).performClick();
        StubRule.await(() -> today.dmrAdapter != null);
        int dmrRows = today.dmrAdapter.getCount();
        // A copy of the transaction marked with wallet dmr is added to the server, and
        // onAction(null) triggers a reload, so the DMR list must show one more row.
        JsonObject moved = txn.deepCopy();
        moved.addProperty("wallet", "dmr");
        StubRule.server().transactions.add(moved);
        today.onAction(null);
        StubRule.await(() -> today.dmrAdapter.getCount() == dmrRows + 1);
        assertEquals(dmrRows + 1, today.dmrAdapter.getCount());
        // A second copy is added. The refresh listener, held in SwipeRefreshLayout's private
        // mListener field and read by reflection, is called directly, so the DMR list must grow to
        // baseline plus two.
        StubRule.server().transactions.add(moved.deepCopy());
        Field swipe = SwipeRefreshLayout.class.getDeclaredField("mListener");
        swipe.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) swipe.get(today.swipeRefresh)).onRefresh();
        StubRule.await(() -> today.dmrAdapter.getCount() == dmrRows + 2);
        assertEquals(dmrRows + 2, today.dmrAdapter.getCount());
        // Both dmr copies share the original txid and are removed here; without this the DMR
        // history below would not be empty.
        StubRule.server().transactions.removeIf(t -> t.get("wallet").getAsString().equals("dmr") && t.get("txid").equals(txn.get("txid")));

        // The full history must list at least one row, while the DMR history must load with zero
        // rows.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        StickyListHeadersListView all = history.findViewById(R.id.activity_stickylistheaders_listview);
        StubRule.await(() -> all.getAdapter() != null && all.getAdapter().getCount() > 0);
        DMRHistoryActivity dmr = Robolectric.buildActivity(DMRHistoryActivity.class).setup().get();
        StickyListHeadersListView none = dmr.findViewById(R.id.activity_stickylistheaders_listview);
        StubRule.await(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getCount());

        // As 9000000003, the downline list's first row must show a time ending in hh:mm:ss
        // followed by one more word; (?s) lets the leading .* cross line breaks.
        Flow.login("9000000003", "4321");
        DownActivity down = Robolectric.buildActivity(DownActivity.class).setup().get();
        StickyListHeadersListView downline = down.findViewById(R.id.activity_stickylistheaders_listview);
        StubRule.await(() -> downline.getAdapter() != null && downline.getAdapter().getCount() > 0);
        View first = downline.getAdapter().getView(0, null, downline.getWrappedList());
        String time = ((android.widget.TextView) first.findViewById(R.id.list_time)).getText().toString();
        assertTrue(time, time.matches("(?s).*\\d\\d:\\d\\d:\\d\\d \\S+"));
    }

    @Test
    public void commissionAndBankAccountsAreListed() throws Exception {
        Flow.login("9000000003", "4321");
        // The commission slabs must include a percentage entry for Mobile · Airtel and a flat
        // rupee entry for the 1001-50000 range, but no Electricity · Airtel entry. The bank list
        // must include the IFSC line.
        CommActivity commission = Robolectric.buildActivity(CommActivity.class).setup().get();
        String slabs = rows(awaitList(commission, R.id.list));
        assertTrue(slabs, slabs.contains("Mobile · Airtel: 2.5 %") && slabs.contains("(1001-50000): " + AppConfig.rupeePrefix + "5"));
        assertTrue(slabs, !slabs.contains("Electricity · Airtel"));
        BankDetailsActivity banks = Robolectric.buildActivity(BankDetailsActivity.class).setup().get();
        assertTrue(rows(awaitList(banks, R.id.list)).contains("IFSC HDFC0001234"));
    }
}
