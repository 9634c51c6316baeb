package app.model;

import com.google.gson.annotations.Expose;

/**
 * The only constructor takes both values, so an instance cannot be built without passing them.
 */
public class NamedPair extends BaseModel {
    @Expose
    public String value1;
    @Expose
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

    public String getName() {
        return value1;
    }

    public String getValue() {
        return value2;
    }
}
