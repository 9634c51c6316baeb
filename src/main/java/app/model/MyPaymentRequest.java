/*
 * One payment request the user raised: id, amount, mode, bank, type, status, time and extra info,
 * all as text. AppData.myPaymentRequests holds a list of these.
 */
package app.model;

/**
 * bank has a setter but no getter.
 */
public class MyPaymentRequest extends BaseModel {
    public String id = null;
    public String amount = null;
    public String mode = null;
    public String bank = null;
    public String type = null;
    /**
     * status holds whatever text it was given. Nothing here limits it to known values.
     */
    public String status = null;
    /**
     * dateTime is stored as unparsed text, so sorting by it orders strings, not times.
     */
    public String dateTime = null;
    public String info = null;

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getMode() {
        return mode;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setAmount(String arg) {
        this.amount = arg;
    }

    public void setType(String arg) {
        this.type = arg;
    }

    public void setMode(String arg) {
        this.mode = arg;
    }

    public void setBank(String arg) {
        this.bank = arg;
    }

    public void setId(String arg) {
        this.id = arg;
    }

    public void setInfo(String arg) {
        this.info = arg;
    }

    public void setStatus(String arg) {
        this.status = arg;
    }

    public void setDateTime(String arg) {
        this.dateTime = arg;
    }
}
