package app.listeners;

/**
 * Receives a list row's outcome: the row position, a status and a message.
 */
public interface ResultListener {
    /**
     * position is a primitive int, so it can never carry null for "no row".
     */
    void onResult(int position, String status, String message);
}
