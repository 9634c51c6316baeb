/*
 * Holds the outcome of a transaction complaint as strings: the transaction id, status, balance,
 * deduction, summary and timestamp. It also holds a complaint code and flag, from which
 * getStatusText builds a label. The code and flag can be set but have no getters, and
 * getStatusText is the only method here that reads them.
 */
package app.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

public class ComplainStatus extends BaseModel {
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public Date date = null;
    @Expose
    public String transactionId = null;
    @Expose
    public String status = null;
    @Expose
    public String balance = null;
    @Expose
    public String deduction = null;
    @Expose
    public String summary = null;
    @Expose
    public String complaintFlag = null;
    @Expose
    public String complaintCode = null;
    /**
     * dateTime stays unparsed text. No method in this class converts it to a Date.
     */
    @Expose
    public String dateTime = null;

    public String getDeduction() {
        return deduction;
    }

    /**
     * balance and deduction are returned as stored text, so any arithmetic needs the caller to
     * parse them first.
     */
    public String getBalance() {
        return balance;
    }

    /**
     * Throws if complaintCode is null; complaintFlag is only checked when complaintCode is "0".
     */
    public String getStatusText() {
        // Example: code "0" with flag "true" gives Pending.... Code "0" with flag "false" fails
        // the first test and the "1" and "2" checks, so it ends at Complain.
        if (complaintCode.equals("0") && complaintFlag.equals("true")) {
            return "Pending...";
        } else if (complaintCode.equals("1")) {
            return "Accepted";
        } else if (complaintCode.equals("2")) {
            return "Complain Solved";
        } else return "Complain";
    }

    public String getSummary() {
        return summary;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDeduction(String arg) {
        this.deduction = arg;
    }

    public void setBalance(String arg) {
        this.balance = arg;
    }

    public void setComplaintCode(String arg) {
        this.complaintCode = arg;
    }

    public void setComplaintFlag(String arg) {
        this.complaintFlag = arg;
    }

    public void setSummary(String arg) {
        this.summary = arg;
    }

    public void setStatus(String arg) {
        this.status = arg;
    }

    public void setTransactionId(String arg) {
        this.transactionId = arg;
    }

    public void setDateTime(String arg) {
        this.dateTime = arg;
    }
}
