package app.model;

import com.google.gson.annotations.Expose;

/**
 * Both fields carry @Expose, so both are expected in serialized output.
 */
public class KeyValuePair extends BaseModel {
    @Expose
    public String id;
    @Expose
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String arg) {
        this.id = arg;
    }

    public void setName(String arg) {
        this.name = arg;
    }
}
