/*
 * Holds a name and a value fixed by the constructor. There are no setters, but both public fields
 * are non-final.
 */
package app.model;

import com.google.gson.annotations.Expose;

public class NamedPair extends BaseModel {
    @Expose
    public String name;
    @Expose
    public String value;

    public NamedPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
