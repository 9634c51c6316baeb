/*
 * Wraps an AlertDialog.Builder; colour and animation setters do nothing, the icon shows only when
 * Visible, and each button calls its listener if one is set when clicked.
 */
package popup;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the fancy alert library (not served): a plain alert with an icon, a title, a
 * message and two buttons that call their listeners.
 */
public class PopupDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;
        private PopupListener positive, negative;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setBackgroundColor(int color) { return this; }

        public Builder setTitle(String title) { builder.setTitle(title); return this; }

        public Builder setMessage(String message) { builder.setMessage(message); return this; }

        public Builder setNegativeText(String text) {
            builder.setNegativeButton(text, (dialog, which) -> { if (negative != null) negative.onClick(); });
            return this;
        }

        public Builder setPositiveText(String text) {
            builder.setPositiveButton(text, (dialog, which) -> { if (positive != null) positive.onClick(); });
            return this;
        }

        public Builder setNegativeColor(int color) { return this; }

        public Builder setPositiveColor(int color) { return this; }

        public Builder setAnimation(PopupAnimation animation) { return this; }

        public Builder setCancelable(boolean cancelable) { builder.setCancelable(cancelable); return this; }

        public Builder setIcon(Drawable icon, IconVisibility visibility) {
            if (visibility == IconVisibility.Visible) builder.setIcon(icon);
            return this;
        }

        public Builder setPositiveListener(PopupListener listener) { positive = listener; return this; }

        public Builder setNegativeListener(PopupListener listener) { negative = listener; return this; }

        public AlertDialog show() {
            return builder.show();
        }
    }
}
