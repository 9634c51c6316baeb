package popup;

/** Stand-in for the fancy alert library's entry animations; only POP is used. */
public enum PopupAnimation {
    POP
}
