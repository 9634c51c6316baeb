package app.listener;

/**
 * Receives a request's outcome: a status such as SUCCESS, FAILED or ERROR (or a loader's own
 * code) and the message that goes with it.
 */
public interface ResponseListener {
    /**
     * status is a String, so compare it with equals, not ==.
     */
    void onResult(String status, String message);
}
