package app.model;

import com.google.gson.annotations.Expose;

/**
 * Fields are declared as value, name, operatorCode; callers should go by name, not position.
 */
public class SlotTwoChoice extends BaseModel {
    /**
     * Gson maps fields by name, so this order has no effect on reading or writing JSON.
     */
    @Expose
    public String value;
    @Expose
    public String name;
    @Expose
    public String operatorCode;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setName(String arg) {
        this.name = arg;
    }

    public void setValue(String arg) {
        this.value = arg;
    }

    public void setOperatorCode(String arg) {
        this.operatorCode = arg;
    }
}
