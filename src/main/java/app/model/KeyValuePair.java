package app.model;

import com.google.gson.annotations.Expose;

/**
 * Both fields carry Included, so both are expected in serialized output.
 */
public class KeyValuePair extends BaseModel {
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

    public String getId() {
        return value1;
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
}
