package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the SweetAlert dialog library, which the registry does not serve: a plain dialog
 * with a coloured type bar, a title, a text and confirm/cancel buttons, built in code.
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    private static final int[] TYPE_COLORS = {0xFF607D8B, 0xFFD32F2F, 0xFF388E3C, 0xFFF57C00};

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // Any type outside 0 to 3 falls back to the normal colour here, and no icon is drawn. The
        // library also has custom-image and progress types and draws an icon for each type.
        int color = TYPE_COLORS[alertType >= 0 && alertType < TYPE_COLORS.length ? alertType : NORMAL_TYPE];
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        View bar = new View(context);
        bar.setBackgroundColor(color);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (6 * density)));
        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setTextColor(0xFF212121);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, pad / 2);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setTextColor(0xFF424242);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(pad, 0, pad, pad);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(pad, 0, pad, pad);
        cancelButton = button(context, 0xFF9E9E9E, "Cancel");
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(this);
            else dismiss();
        });
        confirmButton = button(context, color, "OK");
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onClick(this);
            else dismiss();
        });
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
    }

    private static Button button(Context context, int color, String text) {
        Button button = new Button(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        button.setBackground(shape);
        button.setTextColor(Color.WHITE);
        button.setText(text);
        return button;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    /** The text may carry HTML, as the library renders it; plain line breaks stay line breaks. */
    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text == null ? null : Html.fromHtml(text.replace("\n", "<br/>")));
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    /**
     * Closes at once, without the exit animation the library plays first.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
