package model;

import app.model.BaseModel;

/**
 * A money-transfer beneficiary: the bank account money is sent to and its registration state.
 */
public class Beneficiary extends BaseModel {
    /**
     * Public fields with no checks; the getters return them as set, null included.
     */
    public String nickname, status, bank, ifsc, accountNumber, transactionRefNo, beneficiaryCode, orgAckNo;

    public String getNickname() { return nickname; }

    public String getStatus() { return status; }

    public String getBank() { return bank; }

    public String getIfsc() { return ifsc; }

    public String getAccountNumber() { return accountNumber; }

    public String getTransactionRefNo() { return transactionRefNo; }

    public String getBeneficiaryCode() { return beneficiaryCode; }

    public String getOrgAckNo() { return orgAckNo; }
}
