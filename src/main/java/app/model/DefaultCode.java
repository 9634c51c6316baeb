package app.model;

/**
 * value defaults to "1" and has no setter.
 */
public class DefaultCode extends BaseModel {
    public String value = "1";

    public String getValue() {
        return value;
    }
}
