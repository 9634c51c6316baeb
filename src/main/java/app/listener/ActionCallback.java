package app.listener;

/**
 * Asks the screen that registered itself to run its request again.
 */
public interface ActionCallback {
    /**
     * The three strings are passed through unparsed, and each implementer decides their meaning.
     */
    void onAction(String first, String second, String third);
}
