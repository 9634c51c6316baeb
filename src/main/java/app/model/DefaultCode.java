package app.model;

/**
 * value1 defaults to "1" and has no setter.
 */
public class DefaultCode extends BaseModel {
    public String value1 = "1";

    public String getValue1() {
        return value1;
    }

    public String getValue() {
        return value1;
    }
}
