/*
 * Holds a notice as two exposed strings. getMessage and setMessage alias value1, and getType and
 * setType alias value2, so both accessor pairs share storage.
 */
package app.model;

import com.google.gson.annotations.Expose;

public class UserNotice extends BaseModel {
    @Expose
    public String value1;
    @Expose
    public String value2;

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    /**
     * There is no separate message field: after setMessage("x"), getValue1() returns "x".
     */
    public String getMessage() {
        return value1;
    }

    public void setMessage(String arg) {
        this.value1 = arg;
    }

    public String getType() {
        return value2;
    }

    public void setType(String arg) {
        this.value2 = arg;
    }
}
