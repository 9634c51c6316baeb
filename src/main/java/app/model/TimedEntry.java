package app.model;

import com.google.gson.annotations.Expose;

/**
 * value4 defaults to "1000" only with the no-arg constructor; the full constructor overwrites it.
 */
public class TimedEntry extends BaseModel {
    @Expose
    public long value1;
    @Expose
    public int value2;
    @Expose
    public String value3;
    @Expose
    public String value4 = "1000";

    public TimedEntry() {
    }

    public TimedEntry(long value1, int value2, String value3, String value4) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    public String getValue4() {
        return value4;
    }

    public int getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public int getIconResId() {
        return value2;
    }

    public String getTitle() {
        return value3;
    }

    public String getId() {
        return value4;
    }
}
