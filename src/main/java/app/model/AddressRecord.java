package app.model;

/**
 * value4 has a setter but no getter.
 */
public class AddressRecord extends BaseModel {
    public String value1 = null;
    public String value2 = null;
    public String value3 = null;
    public String value4 = null;
    public String value5 = null;
    public String value6 = null;
    public String value7 = null;
    public String value8 = null;

    public String getValue2() {
        return value2;
    }

    public String getValue5() {
        return value5;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue8() {
        return value8;
    }

    public String getValue6() {
        return value6;
    }

    public String getValue7() {
        return value7;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue5(String arg) {
        this.value5 = arg;
    }

    public void setValue3(String arg) {
        this.value3 = arg;
    }

    public void setValue4(String arg) {
        this.value4 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setValue8(String arg) {
        this.value8 = arg;
    }

    public void setValue6(String arg) {
        this.value6 = arg;
    }

    public void setValue7(String arg) {
        this.value7 = arg;
    }

    public String getId() {
        return value1;
    }

    public void setId(String arg) {
        this.value1 = arg;
    }

    public String getAmount() {
        return value2;
    }

    public void setAmount(String arg) {
        this.value2 = arg;
    }

    public String getMode() {
        return value3;
    }

    public void setMode(String arg) {
        this.value3 = arg;
    }

    public void setBank(String arg) {
        this.value4 = arg;
    }

    public String getType() {
        return value5;
    }

    public void setType(String arg) {
        this.value5 = arg;
    }

    public String getStatus() {
        return value6;
    }

    public void setStatus(String arg) {
        this.value6 = arg;
    }

    public String getDateTime() {
        return value7;
    }

    public void setDateTime(String arg) {
        this.value7 = arg;
    }

    public String getInfo() {
        return value8;
    }

    public void setInfo(String arg) {
        this.value8 = arg;
    }
}
