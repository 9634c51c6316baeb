package com.normenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Before
    public void setUp() throws Exception {
        Flow.login("9000000001", "1234");
    }

    private static double balance(android.app.Activity activity) {
        return Double.parseDouble(new SessionManager(activity).getUserBalance());
    }

    private static JsonObject lastTransaction() throws Exception {
        return StubRule.server().transactions.get(StubRule.server().transactions.size() - 1);
    }

    @Test
    public void postpaidPaymentLowersBalanceAndIsRecorded() throws Exception {
        PostpaidActivity screen = Robolectric.buildActivity(PostpaidActivity.class, Flow.operator(PostpaidActivity.class, "ATP")).setup().get();
        double before = balance(screen);
        Flow.type(screen, R.id.input_postpaidnumber, "9876543210");
        Flow.type(screen, R.id.input_amount, "150");
        screen.findViewById(R.id.recharge).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Flow.confirm();
        String result = Flow.awaitDialog(confirm);
        assertTrue(result, result.contains("successful"));
        assertEquals(before - 150, balance(screen), 0.001);
        assertTrue(((TextView) screen.findViewById(R.id.balance)).getText().toString().contains(String.valueOf(before - 150)));
        assertEquals("9876543210", lastTransaction().get("mn").getAsString());
        assertEquals("SUCCESS", lastTransaction().get("status").getAsString());
    }
}
