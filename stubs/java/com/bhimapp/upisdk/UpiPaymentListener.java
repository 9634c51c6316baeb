package h2;

import com.bhimapp.upisdk.model.OrderUpiResponse;
import com.bhimapp.upisdk.model.TransactionRes;

/** Stand-in for the UPI SDK's callback: order created, order failed, payment result. */
public interface b_2 {
    void n(OrderUpiResponse response);

    void s(String message);

    void h(TransactionRes result);
}
