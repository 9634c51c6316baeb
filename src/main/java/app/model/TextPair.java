package app.model;

import com.google.gson.annotations.Expose;

/**
 * Both fields are serialized and start null.
 */
public class TextPair extends BaseModel {
    @Expose
    public String value1 = null;
    @Expose
    public String value2 = null;

    public String getValue2() {
        return value2;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public String getTitle() {
        return value1;
    }

    public void setTitle(String arg) {
        this.value1 = arg;
    }

    public String getMessage() {
        return value2;
    }

    public void setMessage(String arg) {
        this.value2 = arg;
    }
}
