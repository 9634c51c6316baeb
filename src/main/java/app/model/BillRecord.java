package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JsonKey maps each field to the wire name, so renaming a field does not change the JSON.
 */
public class BillRecord extends BaseModel {
    @Expose
    @SerializedName("billperiod")
    public String value1;
    @Expose
    @SerializedName("billdate")
    public String value2;
    @Expose
    @SerializedName("billnumber")
    public String value3;
    @Expose
    @SerializedName("customername")
    public String value4;
    @Expose
    @SerializedName("maxBillAmount")
    public String value5;
    @Expose
    @SerializedName("acceptPartPay")
    public String value6;
    @Expose
    @SerializedName("acceptPayment")
    public String value7;
    @Expose
    @SerializedName("statusMessage")
    public String value8;
    @Expose
    @SerializedName("billAmount")
    public String value9;
    @Expose
    @SerializedName("dueDate")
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

    public String getBillPeriod() {
        return value1;
    }

    public String getBillDate() {
        return value2;
    }

    public String getBillNumber() {
        return value3;
    }

    public String getCustomerName() {
        return value4;
    }

    public String getMaxAmount() {
        return value5;
    }

    public String getMessage() {
        return value8;
    }

    public String getAmount() {
        return value9;
    }

    public String getDueDate() {
        return value10;
    }
}
