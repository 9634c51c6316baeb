/*
 * Robolectric tests for three money-transfer flows: a sender is looked up by mobile number,
 * registered when unknown, given beneficiaries, then paid from. Robolectric does not launch the
 * screens a flow starts. The test waits for the started intent with Flow.awaitStarted or
 * Flow.nextStarted and builds the next activity itself, reusing that intent where the screen needs
 * its extras. Every test logs in as 9000000003 and checks amounts against that user's dmrbalance
 * on the server after transfers succeed, fail or are refunded.
 */
package com.normenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normenia.R;
import com.normenia.clare.clareactivity.ClareMoneyActivity;
import com.normenia.ipaydmr.activity.IPayCreateSenderActivity;
import com.normenia.ipaydmr.activity.IPayTabsActivity;
import com.normenia.ipaydmr.activity.MoneyIPayActivity;
import com.normenia.rbldmr.activity.MoneyRBLActivity;
import com.normenia.rbldmr.activity.RBLCreateSenderActivity;
import com.normenia.rbldmr.activity.RBLOTPActivity;
import com.normenia.rbldmr.activity.RBLRefundActivity;
import com.normenia.rbldmr.activity.RBLTabsActivity;
import com.normenia.rbldmr.activity.RBLTransferActivity;
import com.normenia.spdmr.sptransfer.SPTransferActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import app.model.TextPair;
import dmr.RblData;
import model.Beneficiary;
import model.TransactionItem;
import testsupport.Flow;
import testsupport.StubRule;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {
    /**
     * The server's user entry for 9000000003, looked up after login. dmr() reads its dmrbalance on
     * each call, so values before and after a transfer can be compared.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        Flow.login("9000000003", "4321");
        me = StubRule.server().users.get("9000000003");
    }


    /**
     * Builds and resumes an activity with the given intent; an empty Intent is passed where the
     * screen needs no extras.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private double dmr() {
        return me.get("dmrbalance").getAsDouble();
    }

    @Test
    public void rblSenderBeneficiaryTransferAndRefund() throws Exception {
        // A sender number derived from the sender count, e.g. 3 senders gives "9610000003". The
        // first lookup is expected to lead to sender registration.
        String mobile = "96" + (10000000 + StubRule.server().senders.size());
        // The static RblData.service is filled before MoneyRBLActivity is built.
        RblData.service = new TextPair();
        RblData.service.setTitle("RBL Money Transfer");
        RblData.service.setMessage("Instant transfers to any bank");
        MoneyRBLActivity money = Robolectric.buildActivity(MoneyRBLActivity.class).setup().get();
        Flow.type(money, R.id.customer_no, mobile);
        // The validate button must become visible after the number is typed. Pressing it for an
        // unknown sender must start RBLCreateSenderActivity.
        StubRule.await(() -> money.findViewById(R.id.validate).getVisibility() == View.VISIBLE);
        money.findViewById(R.id.validate).performClick();
        Flow.awaitStarted(money, RBLCreateSenderActivity.class);

        RBLCreateSenderActivity create = open(RBLCreateSenderActivity.class, new Intent());
        Flow.type(create, R.id.input_one, "Suresh Pal");
        Flow.type(create, R.id.input_two, "110001");
        assertTrue(Flow.click(create, R.id.btn_submit).contains("registered"));
        // After registration the same number is validated again and must now start the beneficiary
        // tabs.
        Flow.type(money, R.id.customer_no, mobile);
        StubRule.await(() -> money.findViewById(R.id.validate).getVisibility() == View.VISIBLE);
        money.findViewById(R.id.validate).performClick();
        Flow.awaitStarted(money, RBLTabsActivity.class);

        RBLTabsActivity tabs = open(RBLTabsActivity.class, new Intent());
        Flow.type(tabs, R.id.input_one, "Mohan");
        Flow.type(tabs, R.id.input_two, "123456789012");
        Flow.type(tabs, R.id.input_three, "HDFC0001234");
        Flow.type(tabs, R.id.input_four, "HDFC Bank");
        // A new beneficiary needs OTP confirmation. It appears in the static
        // RblData.beneficiaryList with status PENDING.
        assertTrue(Flow.click(tabs, R.id.btn_submit).contains("confirm it with the OTP"));
        StubRule.await(() -> RblData.beneficiaryList.size() == 1);
        Beneficiary mohan = RblData.beneficiaryList.get(0);
        assertEquals("PENDING", mohan.getStatus());

        ListView list = tabs.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        // The row's validate button plus its confirmation must start RBLOTPActivity. The started
        // intent is reused so the OTP screen gets its extras.
        row.findViewById(R.id.validates).performClick();
        Flow.confirm();
        Intent otpIntent = Flow.awaitStarted(tabs, RBLOTPActivity.class);
        RBLOTPActivity otp = open(RBLOTPActivity.class, otpIntent);
        // Picks an OTP that differs from the server's: "111111" if the server holds "000000",
        // otherwise "000000". It must be rejected before the real one activates the beneficiary.
        Flow.type(otp, R.id.input_one, "000000".equals(StubRule.server().dmrOtpFor(mohan.getTransactionRefNo())) ? "111111" : "000000");
        assertTrue(Flow.click(otp, R.id.btn_submit).contains("Invalid OTP"));
        Flow.type(otp, R.id.input_one, StubRule.server().dmrOtpFor(mohan.getTransactionRefNo()));
        assertTrue(Flow.click(otp, R.id.btn_submit).contains("is active"));

        // The transfer screen takes the beneficiary's code, name, account, IFSC and bank as
        // extras.
        Intent transfer = new Intent().putExtra("bencode", mohan.getBeneficiaryCode()).putExtra("acname", "Mohan")
                .putExtra("acno", mohan.getAccountNumber()).putExtra("ifsc", mohan.getIfsc()).putExtra("bank", mohan.getBank());
        RBLTransferActivity send = open(RBLTransferActivity.class, transfer);
        double before = dmr();
        Flow.type(send, R.id.input_one, "700");
        assertTrue(Flow.click(send, R.id.btn_submit).contains("Rs 700 sent to Mohan"));
        assertEquals(before - 700, dmr(), 0.001);
        // The money screen opened earlier must show the new balance as rupeePrefix followed by the
        // double, e.g. the prefix then "300.0" for a balance of 300.
        TextView shown = money.findViewById(R.id.dmr);
        StubRule.await(() -> shown.getText().toString().equals(AppConfig.rupeePrefix + dmr()));
        assertEquals(AppConfig.rupeePrefix + dmr(), shown.getText().toString());
        // One more than the whole balance must be refused.
        Flow.type(send, R.id.input_one, String.valueOf(dmr() + 1));
        assertTrue(Flow.click(send, R.id.btn_submit).contains("Insufficient DMR balance"));

        // Ravi is added without the bank field. He is then marked ACTIVE directly in the server's
        // sender record under "rbl:" plus the mobile, skipping the OTP. Only bencode is passed to
        // the transfer screen.
        Flow.type(tabs, R.id.input_one, "Ravi");
        Flow.type(tabs, R.id.input_two, "555550000");
        Flow.type(tabs, R.id.input_three, "SBIN0004567");
        Flow.click(tabs, R.id.btn_submit);
        StubRule.await(() -> RblData.beneficiaryList.size() == 2);
        Beneficiary ravi = RblData.beneficiaryList.get(1);
        StubRule.server().senders.get("rbl:" + mobile).getAsJsonArray("beneficiaries").get(1).getAsJsonObject().addProperty("status", "ACTIVE");
        RBLTransferActivity failing = open(RBLTransferActivity.class, new Intent().putExtra("bencode", ravi.getBeneficiaryCode()));
        before = dmr();
        Flow.type(failing, R.id.input_one, "400");
        // The failed transfer of 400 must tell the user to claim a refund. Entry 1 of the sender's
        // history supplies the tranId for RBLRefundActivity, which must prompt for an OTP.
        assertTrue(Flow.click(failing, R.id.btn_submit).contains("claim a refund"));
        JsonObject item = StubRule.server().senders.get("rbl:" + mobile).getAsJsonArray("history").get(1).getAsJsonObject();
        RBLRefundActivity refund = open(RBLRefundActivity.class, new Intent().putExtra("tranid", item.get("tranId").getAsString()).putExtra("amount", "400"));
        StubRule.await(() -> refund.note.getText().toString().contains("Enter the OTP"));
        Flow.type(refund, R.id.input_one, StubRule.server().dmrOtpFor(item.get("tranId").getAsString()));
        assertTrue(Flow.click(refund, R.id.btn_submit).contains("refunded"));
        // After the refund, the balance equals the value read before the failed transfer.
        assertEquals(before, dmr(), 0.001);
    }

    @Test
    public void ipaySenderIsAddedByOtpThenPays() throws Exception {
        // Numbered like the RBL sender but prefixed 95, e.g. 3 senders gives "9510000003".
        String mobile = "95" + (10000000 + StubRule.server().senders.size());
        MoneyIPayActivity money = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        Flow.type(money, R.id.input_one, mobile);
        money.findViewById(R.id.btn_submit).performClick();
        Flow.awaitStarted(money, IPayCreateSenderActivity.class);
        IPayCreateSenderActivity create = open(IPayCreateSenderActivity.class, new Intent());
        // The register screen must open with empty name and address fields.
        assertEquals("", ((TextView) create.findViewById(R.id.input_first)).getText().toString() + ((TextView) create.findViewById(R.id.input_address)).getText());
        Flow.type(create, R.id.input_username, mobile);
        Flow.type(create, R.id.input_first, "Lata");
        Flow.type(create, R.id.input_surname, "Nair");
        Flow.type(create, R.id.input_address, "682001");
        // Sending the OTP must reveal the OTP section. The server's OTP for the mobile then
        // verifies the sender, and after the dialog is confirmed the tabs screen starts.
        String sent = Flow.click(create, R.id.btn_sendotp);
        assertTrue(sent, sent.contains("OTP sent"));
        assertEquals(View.VISIBLE, create.findViewById(R.id.otp).getVisibility());
        Flow.type(create, R.id.input_otp, StubRule.server().dmrOtpFor(mobile));
        assertTrue(Flow.click(create, R.id.btn_add).contains("Sender verified"));
        Flow.confirm();
        Flow.awaitStarted(create, IPayTabsActivity.class);

        IPayTabsActivity tabs = open(IPayTabsActivity.class, new Intent());
        Flow.type(tabs, R.id.input_one, "Arun");
        Flow.type(tabs, R.id.input_two, "998877665544");
        Flow.type(tabs, R.id.input_three, "ICIC0000011");
        assertTrue(Flow.click(tabs, R.id.btn_submit).contains("Beneficiary Arun added"));
        ListView list = tabs.findViewById(R.id.list);
        StubRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Clicking row 0 selects Arun. An attempt with one more than the balance must be refused
        // before 250 is sent.
        list.performItemClick(null, 0, 0);
        double before = dmr();
        Flow.type(tabs, R.id.input_four, String.valueOf(before + 1));
        assertTrue(Flow.click(tabs, R.id.btn_submit).contains("Insufficient DMR balance"));
        Flow.type(tabs, R.id.input_four, "250");
        assertTrue(Flow.click(tabs, R.id.btn_submit).contains("Rs 250 sent to Arun"));
        assertEquals(before - 250, dmr(), 0.001);
        // Exactly one beneficiary must be stored under "ipay:" plus the mobile.
        assertEquals(1, StubRule.server().senders.get("ipay:" + mobile).getAsJsonArray("beneficiaries").size());

        // Bina's payment must be refused by the bank, leaving the balance at its value after the
        // 250 payment.
        Flow.type(tabs, R.id.input_one, "Bina");
        Flow.type(tabs, R.id.input_two, "111122220000");
        Flow.type(tabs, R.id.input_three, "ICIC0000011");
        assertTrue(Flow.click(tabs, R.id.btn_submit).contains("Beneficiary Bina added"));
        StubRule.await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        Flow.type(tabs, R.id.input_four, "100");
        assertTrue(Flow.click(tabs, R.id.btn_submit).contains("bank refused"));
        assertEquals(before - 250, dmr(), 0.001);
    }

    @Test
    public void spTransferToANewBeneficiary() throws Exception {
        String mobile = "94" + (10000000 + StubRule.server().senders.size());
        ClareMoneyActivity money = Robolectric.buildActivity(ClareMoneyActivity.class).setup().get();
        Flow.type(money, R.id.input_one, mobile);
        Flow.type(money, R.id.input_two, "Gita");
        Flow.type(money, R.id.input_three, "123400001111");
        // An IFSC of "BAD" must be rejected with the account-and-IFSC message before a valid one
        // adds Gita.
        Flow.type(money, R.id.input_four, "BAD");
        assertTrue(Flow.click(money, R.id.btn_other).contains("valid account number and IFSC"));
        Flow.type(money, R.id.input_four, "UTIB0000123");
        assertTrue(Flow.click(money, R.id.btn_other).contains("added"));
        ListView list = money.findViewById(R.id.list);
        StubRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Clicking the row must start SPTransferActivity. The returned intent is reused so the
        // transfer screen gets its extras.
        list.performItemClick(null, 0, 0);
        Intent started = Flow.nextStarted(money);
        assertEquals(SPTransferActivity.class.getName(), started.getComponent().getClassName());
        SPTransferActivity transfer = open(SPTransferActivity.class, started);
        double before = dmr();
        Flow.type(transfer, R.id.input_amt, "120");
        transfer.findViewById(R.id.btn_transfer).performClick();
        // The latest dialog after pressing transfer is taken as the confirmation. After
        // confirming, it is handed to Flow.awaitDialog, whose text must report 120 sent to Gita.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Flow.confirm();
        String result = Flow.awaitDialog(confirm);
        assertTrue(result, result.contains("Rs 120 sent to Gita"));
        assertEquals(before - 120, dmr(), 0.001);
    }
}
