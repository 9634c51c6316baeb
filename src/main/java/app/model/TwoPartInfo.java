/*
 * Holds two positional strings, each with a plain getter and setter and no other logic.
 */
package app.model;

/**
 * Not marked @Expose, unlike UserNotice.
 */
public class TwoPartInfo extends BaseModel {
    public String value1;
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
}
