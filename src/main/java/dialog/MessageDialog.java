package dialog;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's message dialog: type 1 error, 2 success, 3 warning. Besides the SweetAlert setters it
 * takes the names the screens use for title and text, and its own click listener type.
 */
public class MessageDialog extends SweetAlertDialog {

    public interface DialogAction {
        void onClick(MessageDialog dialog);
    }

    public MessageDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    public MessageDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public MessageDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public MessageDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public MessageDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public MessageDialog showCancelButton(boolean show) {
        super.showCancelButton(show);
        return this;
    }

    public MessageDialog setTitle(String text) {
        return setTitleText(text);
    }

    public MessageDialog withTitle(String text) {
        return setTitleText(text);
    }

    public MessageDialog setMessage(String text) {
        return setContentText(text);
    }

    public MessageDialog withMessage(String text) {
        return setContentText(text);
    }

    public MessageDialog setConfirmClickListener(DialogAction action) {
        super.setConfirmClickListener(dialog -> action.onClick(this));
        return this;
    }

    public MessageDialog setCancelClickListener(DialogAction action) {
        super.setCancelClickListener(dialog -> action.onClick(this));
        return this;
    }
}
