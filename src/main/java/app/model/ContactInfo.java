package app.model;

/**
 * Six string fields with no defaults; unset values read as null.
 */
public class ContactInfo extends BaseModel {
    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
    public String value6;

    public String getValue3() { return value3; }
    public String getValue4() { return value4; }
    public String getValue2() { return value2; }
    public String getValue5() { return value5; }
    public String getValue1() { return value1; }
    public String getValue6() { return value6; }

    public void setValue3(String arg) { this.value3 = arg; }
    public void setValue4(String arg) { this.value4 = arg; }
    public void setValue2(String arg) { this.value2 = arg; }
    public void setValue5(String arg) { this.value5 = arg; }
    public void setValue1(String arg) { this.value1 = arg; }
    public void setValue6(String arg) { this.value6 = arg; }

    public String getPlanName() {
        return value1;
    }

    public void setPlanName(String arg) {
        this.value1 = arg;
    }

    public String getBoxName() {
        return value2;
    }

    public void setBoxName(String arg) {
        this.value2 = arg;
    }

    public String getPackDesc() {
        return value3;
    }

    public void setPackDesc(String arg) {
        this.value3 = arg;
    }

    public String getAmount() {
        return value4;
    }

    public void setAmount(String arg) {
        this.value4 = arg;
    }

    public String getPlanCode() {
        return value5;
    }

    public void setPlanCode(String arg) {
        this.value5 = arg;
    }
}
