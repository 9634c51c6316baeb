/*
 * One choice for an operator's first form slot, with a name, a value and an operator code, all
 * null until set.
 */
package app.model;

import com.google.gson.annotations.Expose;

public class SlotOneChoice extends BaseModel {
    @Expose
    public String name;
    @Expose
    public String value;
    /**
     * The operator code is text, so matching it against an operator is an exact string comparison.
     */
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
