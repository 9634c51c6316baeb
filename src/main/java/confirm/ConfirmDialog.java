/*
 * Builds the confirmation dialog entirely in code. It is a white vertical column with an optional
 * icon, only the text lines that were set, and a row of equal-width buttons. All options live on
 * Builder, and build() creates the views once. A button without a listener just dismisses the
 * dialog. A button with a listener receives the dialog and is left to dismiss it.
 */
package confirm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to confirm a payment: an icon, up to four lines of text (title, subtitle,
 * message, description) and a negative and a positive button, each with its own colour.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Called by the positive button with the clicked view and the dialog. The dialog stays open
     * unless the listener dismisses it.
     */
    public interface ConfirmListener {
        void onClick(View view, Dialog dialog);
    }

    /**
     * Same signature as ConfirmListener, used for the negative button.
     */
    public interface CancelListener {
        void onClick(View view, Dialog dialog);
    }

    /**
     * Private, so dialogs come only from Builder.build().
     */
    private ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private Drawable icon;
        private String title, subtitle, message, description;
        /**
         * Colour fields hold resource ids. 0 means unset and falls back to the defaults in line
         * and button.
         */
        private int titleColor, messageColor, descriptionColor;
        /**
         * The positive button always appears, labelled "OK" unless changed. The negative text
         * starts null, so that button is absent by default.
         */
        private String negativeText, positiveText = "OK";
        private int negativeColor, positiveColor;
        private CancelListener negativeListener;
        private ConfirmListener positiveListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(Drawable icon) { this.icon = icon; return this; }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setSubtitle(String subtitle) { this.subtitle = subtitle; return this; }

        public Builder setMessage(String message) { this.message = message; return this; }

        public Builder setDescription(String description) { this.description = description; return this; }

        public Builder setTitleColor(int colorRes) { this.titleColor = colorRes; return this; }

        public Builder setMessageColor(int colorRes) { this.messageColor = colorRes; return this; }

        public Builder setDescriptionColor(int colorRes) { this.descriptionColor = colorRes; return this; }

        /** A null text leaves the negative button out. */
        public Builder setNegativeButtonText(String text) { this.negativeText = text; return this; }

        public Builder setPositiveButtonText(String text) { this.positiveText = text; return this; }

        public Builder setNegativeButtonColor(int colorRes) { this.negativeColor = colorRes; return this; }

        public Builder setPositiveButtonColor(int colorRes) { this.positiveColor = colorRes; return this; }

        public Builder setNegativeListener(CancelListener listener) { this.negativeListener = listener; return this; }

        public Builder setPositiveListener(ConfirmListener listener) { this.positiveListener = listener; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            // 16 dp in pixels, for example 32 at density 2.0. It is used as the padding and, times
            // four, as the icon's width and height (128 px there).
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad);
            if (icon != null) {
                ImageView iconView = new ImageView(context);
                iconView.setImageDrawable(icon);
                root.addView(iconView, new LinearLayout.LayoutParams(pad * 4, pad * 4));
            }
            line(root, title, 22, titleColor);
            // The subtitle has no colour setter, so it always gets the default text colour.
            line(root, subtitle, 16, 0);
            line(root, message, 16, messageColor);
            line(root, description, 14, descriptionColor);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.CENTER);
            // Added before the positive button, so it sits on the left.
            if (negativeText != null) {
                Button negative = button(buttons, negativeText, negativeColor);
                negative.setOnClickListener(v -> {
                    if (negativeListener != null) negativeListener.onClick(v, dialog);
                    else dialog.dismiss();
                });
            }
            Button positive = button(buttons, positiveText, positiveColor);
            positive.setOnClickListener(v -> {
                if (positiveListener != null) positiveListener.onClick(v, dialog);
                else dialog.dismiss();
            });
            root.addView(buttons);
            dialog.setContentView(root);
            // The window is 90% of the screen width, for example 972 px on a 1080 px display, and
            // its height wraps the content.
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private void line(LinearLayout root, String text, int size, int colorRes) {
            // Null or empty text adds no view, so unset lines take no space.
            if (text == null || text.isEmpty()) return;
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(size);
            view.setGravity(Gravity.CENTER);
            // A nonzero value is resolved as a colour resource. 0 uses a fixed dark grey instead.
            view.setTextColor(colorRes != 0 ? context.getResources().getColor(colorRes) : 0xFF212121);
            root.addView(view);
        }

        private Button button(LinearLayout buttons, String text, int colorRes) {
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(colorRes != 0 ? context.getResources().getColor(colorRes) : 0xFF607D8B);
            // Zero width with weight 1 splits the row equally, so two buttons each take half.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // These margins are raw pixels, not scaled by density like the padding.
            params.setMargins(8, 16, 8, 0);
            buttons.addView(button, params);
            return button;
        }
    }
}
