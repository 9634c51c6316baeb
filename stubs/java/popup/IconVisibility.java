package popup;

/** Stand-in for the fancy alert library's icon visibility. */
public enum IconVisibility {
    Visible, Gone
}
