/*
 * Holds two strings; value1 has no getter, and this class is not Serializable.
 */
package app.model;

public class NameHolder {
    public String value2;
    public String value1;

    public String getValue2() {
        return value2;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }
}
