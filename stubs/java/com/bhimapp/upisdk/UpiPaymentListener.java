package com.bhimapp.upisdk;

import com.bhimapp.upisdk.model.OrderUpiResponse;
import com.bhimapp.upisdk.model.TransactionRes;

/** Stand-in for the UPI SDK's callback: order created, order failed, payment result. */
public interface UpiPaymentListener {
    void onOrderCreated(OrderUpiResponse response);

    void onOrderFailed(String message);

    void onTransactionCompleted(TransactionRes result);
}
