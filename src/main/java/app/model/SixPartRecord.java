package app.model;

/**
 * value1 has a setter but no getter.
 */
public class SixPartRecord extends BaseModel {
    public String value5;
    public String value6;
    public String value1;
    public String value3;
    public String value2;
    public String value4;

    public String getValue4() {
        return value4;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue5() {
        return value5;
    }

    public String getValue6() {
        return value6;
    }

    public void setValue4(String arg) {
        this.value4 = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue3(String arg) {
        this.value3 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setValue5(String arg) {
        this.value5 = arg;
    }

    public void setValue6(String arg) {
        this.value6 = arg;
    }

    public void setId(String arg) {
        this.value1 = arg;
    }

    public void setCredit(String arg) {
        this.value2 = arg;
    }

    public void setDebit(String arg) {
        this.value3 = arg;
    }

    public void setBalance(String arg) {
        this.value4 = arg;
    }

    public void setSummary(String arg) {
        this.value5 = arg;
    }

    public void setTimestamp(String arg) {
        this.value6 = arg;
    }

    public String getCredit() {
        return value2;
    }

    public String getDebit() {
        return value3;
    }

    public String getBalance() {
        return value4;
    }

    public String getSummary() {
        return value5;
    }

    public String getTimestamp() {
        return value6;
    }
}
