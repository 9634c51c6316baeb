/*
 * Holds one banner's image address and a second value. Both start as empty strings, not null,
 * until a setter passes null.
 */
package app.model;

public class Banner extends BaseModel {

    public String imageUrl = "";
    public String value2 = "";

    public String getImageUrl() {
        return imageUrl;
    }

    public String getValue2() {
        return value2;
    }

    public void setImageUrl(String arg) {
        this.imageUrl = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }
}
