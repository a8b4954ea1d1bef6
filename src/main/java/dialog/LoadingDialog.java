package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * The app's one message/progress dialog (types as in the dialogs it replaces: 5 shows a spinner).
 * Texts and click listeners are set in a chain and the buttons are added when it is shown.
 * getInstance gives the shared overlay that the reader hides after a download.
 */
public class LoadingDialog extends AlertDialog {

    public static final int PROGRESS_TYPE = 5;

    public interface DialogActionListener {
        void onAction(LoadingDialog dialog);
    }

    private static LoadingDialog instance;
    private String cancelText;
    private String confirmText;
    private boolean showCancel;
    private DialogActionListener cancelListener;
    private DialogActionListener confirmListener;

    public LoadingDialog(Context context, int type) {
        super(context);
        if (type == PROGRESS_TYPE) {
            setView(new ProgressBar(context));
        }
    }

    public static LoadingDialog getInstance(Context context) {
        if (instance == null) {
            instance = new LoadingDialog(context, PROGRESS_TYPE);
        }
        return instance;
    }

    public LoadingDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public LoadingDialog setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public LoadingDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public LoadingDialog showCancelButton(boolean show) {
        showCancel = show;
        return this;
    }

    public LoadingDialog setCancelClickListener(DialogActionListener listener) {
        cancelListener = listener;
        return this;
    }

    public LoadingDialog setConfirmClickListener(DialogActionListener listener) {
        confirmListener = listener;
        return this;
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void show() {
        if (confirmText != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, confirmText, (d, w) -> {
                if (confirmListener != null) confirmListener.onAction(this);
            });
        }
        if (showCancel && cancelText != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, (d, w) -> {
                if (cancelListener != null) cancelListener.onAction(this);
            });
        }
        super.show();
    }
}
