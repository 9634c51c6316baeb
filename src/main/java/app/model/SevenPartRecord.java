package app.model;

import com.google.gson.annotations.Expose;

/**
 * value1 and value5 have setters but no getters.
 */
public class SevenPartRecord extends BaseModel {
    @Expose
    public String value5;
    @Expose
    public String value6;
    @Expose
    public String value1;
    @Expose
    public String value3;
    @Expose
    public String value2;
    @Expose
    public String value4;
    @Expose
    public String value7;

    public String getValue4() {
        return value4;
    }

    public String getValue7() {
        return value7;
    }

    public String getValue6() {
        return value6;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue4(String arg) {
        this.value4 = arg;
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

    public void setValue3(String arg) {
        this.value3 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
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

    public String getMessage() {
        return value3;
    }

    public void setMessage(String arg) {
        this.value3 = arg;
    }

    public String getBalance() {
        return value4;
    }

    public void setBalance(String arg) {
        this.value4 = arg;
    }

    public void setOperatorRef(String arg) {
        this.value5 = arg;
    }

    public String getTitle() {
        return value6;
    }

    public void setTitle(String arg) {
        this.value6 = arg;
    }

    public void setNumber(String arg) {
        this.value7 = arg;
    }
}
