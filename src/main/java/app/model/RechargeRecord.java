/*
 * One recharge from a downline's transactions: the name, provider and provider type, number,
 * amount and amount charged, status, three reference ids and a timestamp, all as text.
 * DownlineTransactionsLoader builds one per reply item through the setters. The Expose marks let
 * Gson read or write these fields when set to honour them.
 */
package app.model;

import com.google.gson.annotations.Expose;

public class RechargeRecord extends BaseModel {
    /**
     * id has only a setter, and DownlineTransactionsLoader never calls it, so rows built there
     * keep id null.
     */
    @Expose
    public String id = null;
    @Expose
    public String name = null;
    @Expose
    public String provider = null;
    @Expose
    public String providerType = null;
    @Expose
    public String number = null;
    /**
     * amountCharged and amount are filled from the separate reply keys amountcharged and amt.
     * Nothing here computes one from the other.
     */
    @Expose
    public String amountCharged = null;
    @Expose
    public String amount = null;
    @Expose
    public String status = null;
    /**
     * operatorTxnId, txnId and requestId are filled from the reply keys opid, txid and reqid.
     */
    @Expose
    public String operatorTxnId = null;
    @Expose
    public String txnId = null;
    @Expose
    public String requestId = null;
    /**
     * The timestamp is kept as the reply's text, unparsed.
     */
    @Expose
    public String timestamp = null;

    public String getProvider() {
        return provider;
    }

    public String getNumber() {
        return number;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getAmountCharged() {
        return amountCharged;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getOperatorTxnId() {
        return operatorTxnId;
    }

    public String getName() {
        return name;
    }

    public void setProvider(String arg) {
        this.provider = arg;
    }

    public void setNumber(String arg) {
        this.number = arg;
    }

    public void setProviderType(String arg) {
        this.providerType = arg;
    }

    public void setRequestId(String arg) {
        this.requestId = arg;
    }

    public void setAmount(String arg) {
        this.amount = arg;
    }

    public void setStatus(String arg) {
        this.status = arg;
    }

    public void setTxnId(String arg) {
        this.txnId = arg;
    }

    public void setAmountCharged(String arg) {
        this.amountCharged = arg;
    }

    public void setTimestamp(String arg) {
        this.timestamp = arg;
    }

    public void setOperatorTxnId(String arg) {
        this.operatorTxnId = arg;
    }

    public void setName(String arg) {
        this.name = arg;
    }

    public void setId(String arg) {
        this.id = arg;
    }
}
