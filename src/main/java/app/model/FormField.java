package app.model;

import com.google.gson.annotations.Expose;

/**
 * value7 to value12 default to "false", "Select" and "dropdown" until the setters overwrite them;
 * value7 to value12 have no setters.
 */
public class FormField extends BaseModel {
    @Expose
    public String value5;
    @Expose
    public String value6;
    @Expose
    public String value1;
    @Expose
    public String value3;
    @Expose
    public String value2;
    @Expose
    public String value4;
    @Expose
    public String value7 = "false";
    @Expose
    public String value8 = "Select";
    @Expose
    public String value9 = "dropdown";
    @Expose
    public String value10 = "false";
    @Expose
    public String value11 = "Select";
    @Expose
    public String value12 = "dropdown";

    public String getValue1() {
        return value1;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue5(String arg) {
        this.value5 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setValue3(String arg) {
        this.value3 = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue4(String arg) {
        this.value4 = arg;
    }

    public void setValue6(String arg) {
        this.value6 = arg;
    }

    public String getId() {
        return value1;
    }

    public String getName() {
        return value2;
    }

    public String getCode() {
        return value3;
    }

    public void setId(String arg) {
        this.value1 = arg;
    }

    public void setName(String arg) {
        this.value2 = arg;
    }

    public void setCode(String arg) {
        this.value3 = arg;
    }

    public void setLabel(String arg) {
        this.value4 = arg;
    }

    public void setActiveFlag(String arg) {
        this.value5 = arg;
    }

    public void setCategory(String arg) {
        this.value6 = arg;
    }
}
