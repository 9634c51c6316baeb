package app.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

/**
 * value4 to value6 and value9 to value12 have setters but no getters.
 */
public class TrackingRecord extends BaseModel {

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
    @Expose
    public String value9 = null;
    @Expose
    public String value10 = null;
    @Expose
    public String value11 = null;
    @Expose
    public String value12 = null;

    public String getValue3() {
        return value3;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue7() {
        return value7;
    }

    public String getValue8() {
        return value8;
    }

    public void setValue3(String arg) {
        this.value3 = arg;
    }

    public void setValue5(String arg) {
        this.value5 = arg;
    }

    public void setValue4(String arg) {
        this.value4 = arg;
    }

    public void setValue10(String arg) {
        this.value10 = arg;
    }

    public void setValue9(String arg) {
        this.value9 = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue6(String arg) {
        this.value6 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setValue11(String arg) {
        this.value11 = arg;
    }

    public void setValue7(String arg) {
        this.value7 = arg;
    }

    public void setValue8(String arg) {
        this.value8 = arg;
    }

    public void setValue12(String arg) {
        this.value12 = arg;
    }

    public String getStatus() {
        return value1;
    }

    public void setStatus(String arg) {
        this.value1 = arg;
    }

    public String getAmount() {
        return value2;
    }

    public void setAmount(String arg) {
        this.value2 = arg;
    }

    public String getNumber() {
        return value3;
    }

    public void setNumber(String arg) {
        this.value3 = arg;
    }

    public void setTxnId(String arg) {
        this.value4 = arg;
    }

    public String getProvider() {
        return value7;
    }

    public void setProvider(String arg) {
        this.value7 = arg;
    }

    public String getTime() {
        return value8;
    }

    public void setTime(String arg) {
        this.value8 = arg;
    }
}
