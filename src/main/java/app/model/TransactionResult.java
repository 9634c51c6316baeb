/*
 * A transaction's outcome: title, message, status, a balance and the number, plus operator and
 * transaction references. ActionListener hands one of these to the screen that registered itself.
 */
package app.model;

import com.google.gson.annotations.Expose;

/**
 * transactionId and operatorRef have setters but no getters.
 */
public class TransactionResult extends BaseModel {
    @Expose
    public String operatorRef;
    @Expose
    public String title;
    @Expose
    public String transactionId;
    @Expose
    public String message;
    /**
     * status and title are set separately. MessageFormatter.format turns a status such as
     * NOT_FOUND into "Not found", but nothing here ties title to status.
     */
    @Expose
    public String status;
    @Expose
    public String balance;
    @Expose
    public String number;

    public String getBalance() {
        return balance;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setBalance(String arg) {
        this.balance = arg;
    }

    public void setNumber(String arg) {
        this.number = arg;
    }

    public void setTitle(String arg) {
        this.title = arg;
    }

    public void setOperatorRef(String arg) {
        this.operatorRef = arg;
    }

    public void setMessage(String arg) {
        this.message = arg;
    }

    public void setTransactionId(String arg) {
        this.transactionId = arg;
    }

    public void setStatus(String arg) {
        this.status = arg;
    }
}
