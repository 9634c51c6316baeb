package app.model;

/**
 * No @Expose marks, unlike the other pair models.
 */
public class LabelPair extends BaseModel {

    public String id;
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
