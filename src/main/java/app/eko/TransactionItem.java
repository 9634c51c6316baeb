package app.eko;

import app.model.BaseModel;

/**
 * An Eko money transfer: its status, the bank account, amount, time and the references a refund
 * needs.
 */
public class TransactionItem extends BaseModel {
    /**
     * All values, amount and timestamp included, are kept as text and read null until assigned.
     * This class declares no setters.
     */
    public String status, operatorTxnId, bank, ifsc, accountNumber, amount, timestamp, tid;

    public String getStatus() { return status; }

    public String getOperatorTxnId() { return operatorTxnId; }

    public String getBank() { return bank; }

    public String getIfsc() { return ifsc; }

    public String getAccountNumber() { return accountNumber; }

    public String getAmount() { return amount; }

    public String getTimestamp() { return timestamp; }

    public String getTid() { return tid; }
}
