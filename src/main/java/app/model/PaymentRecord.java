package app.model;

import com.google.gson.annotations.Expose;

/**
 * Twelve serialized string fields, all null until set.
 */
public class PaymentRecord extends BaseModel {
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

    public String getValue5() {
        return value5;
    }

    public String getValue4() {
        return value4;
    }

    public String getValue11() {
        return value11;
    }

    public String getValue7() {
        return value7;
    }

    public String getValue8() {
        return value8;
    }

    public String getValue10() {
        return value10;
    }

    public String getValue6() {
        return value6;
    }

    public String getValue12() {
        return value12;
    }

    public String getValue9() {
        return value9;
    }

    public String getValue2() {
        return value2;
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

    public void setValue11(String arg) {
        this.value11 = arg;
    }

    public void setValue7(String arg) {
        this.value7 = arg;
    }

    public void setValue8(String arg) {
        this.value8 = arg;
    }

    public void setValue10(String arg) {
        this.value10 = arg;
    }

    public void setValue6(String arg) {
        this.value6 = arg;
    }

    public void setValue12(String arg) {
        this.value12 = arg;
    }

    public void setValue9(String arg) {
        this.value9 = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setId(String arg) {
        this.value1 = arg;
    }

    public String getName() {
        return value2;
    }

    public void setName(String arg) {
        this.value2 = arg;
    }

    public String getProvider() {
        return value3;
    }

    public void setProvider(String arg) {
        this.value3 = arg;
    }

    public String getProviderType() {
        return value4;
    }

    public void setProviderType(String arg) {
        this.value4 = arg;
    }

    public String getNumber() {
        return value5;
    }

    public void setNumber(String arg) {
        this.value5 = arg;
    }

    public String getAmountCharged() {
        return value6;
    }

    public void setAmountCharged(String arg) {
        this.value6 = arg;
    }

    public String getAmount() {
        return value7;
    }

    public void setAmount(String arg) {
        this.value7 = arg;
    }

    public String getStatus() {
        return value8;
    }

    public void setStatus(String arg) {
        this.value8 = arg;
    }

    public String getOperatorTxnId() {
        return value9;
    }

    public void setOperatorTxnId(String arg) {
        this.value9 = arg;
    }

    public String getTxnId() {
        return value10;
    }

    public void setTxnId(String arg) {
        this.value10 = arg;
    }

    public String getRequestId() {
        return value11;
    }

    public void setRequestId(String arg) {
        this.value11 = arg;
    }

    public String getTimestamp() {
        return value12;
    }

    public void setTimestamp(String arg) {
        this.value12 = arg;
    }
}
