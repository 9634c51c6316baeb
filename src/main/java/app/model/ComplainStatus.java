package app.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

public class ComplainStatus extends BaseModel {
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public Date date = null;
    @Expose
    public String value1 = null;
    @Expose
    public String value2 = null;
    @Expose
    public String value3 = null;
    @Expose
    public String value4 = null;
    @Expose
    public String value5 = null;
    @Expose
    public String value6 = null;
    @Expose
    public String value7 = null;
    @Expose
    public String value8 = null;

    public String getValue4() {
        return value4;
    }

    public String getValue3() {
        return value3;
    }

    /**
     * Throws if value7 is null; value6 is only checked when value7 is "0".
     */
    public String getStatusText() {
        if (value7.equals("0") && value6.equals("true")) {
            return "Pending...";
        } else if (value7.equals("1")) {
            return "Accepted";
        } else if (value7.equals("2")) {
            return "Complain Solved";
        } else return "Complain";
    }

    public String getValue5() {
        return value5;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue8() {
        return value8;
    }

    public void setValue4(String arg) {
        this.value4 = arg;
    }

    public void setValue3(String arg) {
        this.value3 = arg;
    }

    public void setValue7(String arg) {
        this.value7 = arg;
    }

    public void setValue6(String arg) {
        this.value6 = arg;
    }

    public void setValue5(String arg) {
        this.value5 = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setValue8(String arg) {
        this.value8 = arg;
    }

    public String getTransactionId() {
        return value1;
    }

    public void setTransactionId(String arg) {
        this.value1 = arg;
    }

    public String getStatus() {
        return value2;
    }

    public void setStatus(String arg) {
        this.value2 = arg;
    }

    public String getBalance() {
        return value3;
    }

    public void setBalance(String arg) {
        this.value3 = arg;
    }

    public String getDeduction() {
        return value4;
    }

    public void setDeduction(String arg) {
        this.value4 = arg;
    }

    public String getSummary() {
        return value5;
    }

    public void setSummary(String arg) {
        this.value5 = arg;
    }

    public void setComplaintFlag(String arg) {
        this.value6 = arg;
    }

    public void setComplaintCode(String arg) {
        this.value7 = arg;
    }

    public String getDateTime() {
        return value8;
    }

    public void setDateTime(String arg) {
        this.value8 = arg;
    }
}
