package model;

import app.model.BaseModel;

/**
 * A money transfer to a beneficiary: its status (SUCCESS, PENDING, FAILED or CLAIMREFUND),
 * account, amount and references.
 */
public class TransactionItem extends BaseModel {
    /**
     * Every value, amount included, is kept as a string as received. Status is expected to be one
     * of the four values above.
     */
    public String status, bankName, ifsc, accountNumber, tranId, amount, transferType, timestamp, beneCode, orgAckNo;

    public String getStatus() { return status; }

    public String getBankName() { return bankName; }

    public String getIfsc() { return ifsc; }

    public String getAccountNumber() { return accountNumber; }

    public String getTranId() { return tranId; }

    public String getAmount() { return amount; }

    public String getTransferType() { return transferType; }

    public String getTimestamp() { return timestamp; }

    public String getBeneCode() { return beneCode; }

    public String getOrgAckNo() { return orgAckNo; }
}
