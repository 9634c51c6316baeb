package popup;

/** Stand-in for the fancy alert library's button listener, which the registry does not serve. */
public interface PopupListener {
    void onClick();
}
