/*
 * A tile with a title, an icon resource id, a long value and an id text. It is built either empty
 * or in one call that sets all four.
 */
package app.model;

import com.google.gson.annotations.Expose;

/**
 * id defaults to "1000" only with the no-arg constructor; the full constructor overwrites it.
 */
public class ServiceTile extends BaseModel {
    @Expose
    public long value1;
    /**
     * An Android resource id, valid only for the build of the app that produced it.
     */
    @Expose
    public int iconResId;
    @Expose
    public String title;
    @Expose
    public String id = "1000";

    public ServiceTile() {
    }

    /**
     * A null id passed here replaces the "1000" default with null.
     */
    public ServiceTile(long value1, int iconResId, String title, String id) {
        this.value1 = value1;
        this.iconResId = iconResId;
        this.title = title;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
