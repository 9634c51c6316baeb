package app.model;

import serialization.Included;
import serialization.JsonKey;

/**
 * JsonKey maps each field to the wire name, so renaming a field does not change the JSON.
 */
public class BillRecord extends BaseModel {
    @Included
    @JsonKey("billperiod")
    public String value1;
    @Included
    @JsonKey("billdate")
    public String value2;
    @Included
    @JsonKey("billnumber")
    public String value3;
    @Included
    @JsonKey("customername")
    public String value4;
    @Included
    @JsonKey("maxBillAmount")
    public String value5;
    @Included
    @JsonKey("acceptPartPay")
    public String value6;
    @Included
    @JsonKey("acceptPayment")
    public String value7;
    @Included
    @JsonKey("statusMessage")
    public String value8;
    @Included
    @JsonKey("billAmount")
    public String value9;
    @Included
    @JsonKey("dueDate")
    public String value10;

    public String getValue9() {
        return value9;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue4() {
        return value4;
    }

    public String getValue10() {
        return value10;
    }

    public String getValue5() {
        return value5;
    }

    public String getValue8() {
        return value8;
    }

    /**
     * value6 and value7 have setters but no getters.
     */
    public void setValue6(String arg) {
        this.value6 = arg;
    }

    public void setValue7(String arg) {
        this.value7 = arg;
    }

    public void setValue9(String arg) {
        this.value9 = arg;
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

    public void setValue4(String arg) {
        this.value4 = arg;
    }

    public void setValue10(String arg) {
        this.value10 = arg;
    }

    public void setValue5(String arg) {
        this.value5 = arg;
    }

    public void setValue8(String arg) {
        this.value8 = arg;
    }
}
