/*
 * Holds a title and a message string. Both are null until set through the setters or by Gson.
 */
package app.model;

import com.google.gson.annotations.Expose;

public class TextPair extends BaseModel {
    @Expose
    public String title = null;
    @Expose
    public String message = null;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String arg) {
        this.message = arg;
    }

    public void setTitle(String arg) {
        this.title = arg;
    }
}
