/*
 * Holds one bill's details, all kept as strings, including amounts and dates, which Gson reads and
 * writes under the JSON keys given in @SerializedName. Nothing here parses or checks a value, so
 * callers must handle empty or malformed text.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @SerializedName maps each field to the wire name, so renaming a field does not change the JSON.
 */
public class BillRecord extends BaseModel {
    @Expose
    @SerializedName("billperiod")
    public String billPeriod;
    @Expose
    @SerializedName("billdate")
    public String billDate;
    @Expose
    @SerializedName("billnumber")
    public String billNumber;
    @Expose
    @SerializedName("customername")
    public String customerName;
    /**
     * The Java name and the JSON key differ here: maxAmount is stored under maxBillAmount, message
     * under statusMessage and amount under billAmount.
     */
    @Expose
    @SerializedName("maxBillAmount")
    public String maxAmount;
    @Expose
    @SerializedName("acceptPartPay")
    public String acceptPartPay;
    @Expose
    @SerializedName("acceptPayment")
    public String acceptPayment;
    @Expose
    @SerializedName("statusMessage")
    public String message;
    @Expose
    @SerializedName("billAmount")
    public String amount;
    @Expose
    @SerializedName("dueDate")
    public String dueDate;

    /**
     * Each getter returns the stored string as it is. A caller that needs a number from amount or
     * a date from dueDate must parse it and handle null itself.
     */
    public String getAmount() {
        return amount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getMessage() {
        return message;
    }

    /**
     * acceptPartPay and acceptPayment have setters but no getters.
     */
    public void setAcceptPartPay(String arg) {
        this.acceptPartPay = arg;
    }

    public void setAcceptPayment(String arg) {
        this.acceptPayment = arg;
    }

    public void setAmount(String arg) {
        this.amount = arg;
    }

    public void setBillDate(String arg) {
        this.billDate = arg;
    }

    public void setBillNumber(String arg) {
        this.billNumber = arg;
    }

    public void setBillPeriod(String arg) {
        this.billPeriod = arg;
    }

    public void setCustomerName(String arg) {
        this.customerName = arg;
    }

    public void setDueDate(String arg) {
        this.dueDate = arg;
    }

    public void setMaxAmount(String arg) {
        this.maxAmount = arg;
    }

    public void setMessage(String arg) {
        this.message = arg;
    }
}
