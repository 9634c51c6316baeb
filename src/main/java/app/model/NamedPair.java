package app.model;

import serialization.Included;

/**
 * The only constructor takes both values, so an instance cannot be built without passing them.
 */
public class NamedPair extends BaseModel {
    @Included
    public String value1;
    @Included
    public String value2;

    public NamedPair(String value1, String value2) {
        this.value1 = value1;
        this.value2 = value2;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }
}
