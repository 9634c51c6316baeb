package app.model;

import com.google.gson.annotations.Expose;

/**
 * Fields are declared in 2, 1, 3 order; callers should go by name, not position.
 */
public class ThreePartInfo extends BaseModel {
    @Expose
    public String value2;
    @Expose
    public String value1;
    @Expose
    public String value3;

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue3(String arg) {
        this.value3 = arg;
    }

    public String getName() {
        return value1;
    }

    public void setName(String arg) {
        this.value1 = arg;
    }

    public String getValue() {
        return value2;
    }

    public void setValue(String arg) {
        this.value2 = arg;
    }

    public String getOperatorCode() {
        return value3;
    }

    public void setOperatorCode(String arg) {
        this.value3 = arg;
    }
}
