package app.model;

/**
 * No Included marks, unlike the other pair models.
 */
public class LabelPair extends BaseModel {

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

    public String getId() {
        return value1;
    }

    public void setId(String arg) {
        this.value1 = arg;
    }

    public String getName() {
        return value2;
    }

    public void setName(String arg) {
        this.value2 = arg;
    }
}
