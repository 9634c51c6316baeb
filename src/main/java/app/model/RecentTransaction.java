/*
 * One recent transaction: status, amount, number, provider and time, plus a transaction id and
 * several numbered values. The Expose marks matter only when Gson is set to honour them. In that
 * case dateFormat and date, which have no mark, are left out of the JSON.
 */
package app.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

/**
 * txnId, value5, value6 and value9 to value12 have setters but no getters.
 */
public class RecentTransaction extends BaseModel {

    /**
     * Set with no time zone or locale, so the device defaults apply. SimpleDateFormat keeps state
     * while parsing, so one instance should not be shared across threads.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Starts null, and no method in this class sets it. A caller that needs a Date parses time
     * with dateFormat and stores it here.
     */
    public Date date = null;
    @Expose
    public String status = null;
    @Expose
    public String amount = null;
    @Expose
    public String number = null;
    @Expose
    public String txnId = null;
    @Expose
    public String value5 = null;
    @Expose
    public String value6 = null;
    @Expose
    public String provider = null;
    /**
     * time stays as the raw text and is not parsed on set.
     */
    @Expose
    public String time = null;
    @Expose
    public String value9 = null;
    @Expose
    public String value10 = null;
    @Expose
    public String value11 = null;
    @Expose
    public String value12 = null;

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getProvider() {
        return provider;
    }

    public String getTime() {
        return time;
    }

    public void setNumber(String arg) {
        this.number = arg;
    }

    public void setValue5(String arg) {
        this.value5 = arg;
    }

    public void setTxnId(String arg) {
        this.txnId = arg;
    }

    public void setValue10(String arg) {
        this.value10 = arg;
    }

    public void setValue9(String arg) {
        this.value9 = arg;
    }

    public void setAmount(String arg) {
        this.amount = arg;
    }

    public void setValue6(String arg) {
        this.value6 = arg;
    }

    public void setStatus(String arg) {
        this.status = arg;
    }

    public void setValue11(String arg) {
        this.value11 = arg;
    }

    public void setProvider(String arg) {
        this.provider = arg;
    }

    public void setTime(String arg) {
        this.time = arg;
    }

    public void setValue12(String arg) {
        this.value12 = arg;
    }
}
