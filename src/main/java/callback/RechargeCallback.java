package callback;

import app.model.TransactionResult;

/**
 * Receives a recharge or bill payment result: "RECHARGE" with the transaction record, or
 * "ERROR" with a message and no record.
 */
public interface RechargeCallback {
    /**
     * With "ERROR", record carries nothing, so read message instead.
     */
    void onRechargeResult(String type, String message, TransactionResult record);
}
