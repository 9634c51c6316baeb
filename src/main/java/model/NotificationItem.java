package model;

import app.model.BaseModel;

/**
 * A notification the server sent the user: its id, text and time (yyyy-MM-dd'T'HH:mm:ss).
 */
public class NotificationItem extends BaseModel {
    /**
     * The timestamp stays a string in the format above, and nothing here parses it.
     */
    public String id, message, timestamp;

    public String getId() { return id; }

    public String getMessage() { return message; }

    public String getTimestamp() { return timestamp; }
}
