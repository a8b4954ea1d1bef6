/*
 * A SweetAlertDialog subclass whose setters return LoadingDialog, so chained calls keep this type.
 * Its click setters take a DialogActionListener that receives this dialog. A single static
 * progress-type instance is shared through getInstance and rebuilt when an Activity other than its
 * owner asks for it.
 */
package dialog;

import android.app.Activity;
import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's message/progress dialog: SweetAlert's dialog under the name its callers use, with their
 * listener shape. getInstance gives the shared progress overlay that the reader hides after a download.
 */
public class LoadingDialog extends SweetAlertDialog {

    public interface DialogActionListener {
        void onAction(LoadingDialog dialog);
    }

    /**
     * The shared progress dialog. It is replaced, not reused, when the owning Activity changes.
     */
    private static LoadingDialog instance;

    public LoadingDialog(Context context, int type) {
        super(context, type);
    }

    public static LoadingDialog getInstance(Context context) {
        // A non-Activity context reuses whatever instance exists. An Activity context reuses it
        // only if that Activity already owns it; otherwise a new one is built and owned by that
        // Activity.
        if (instance == null || (context instanceof Activity && instance.getOwnerActivity() != context)) {
            instance = new LoadingDialog(context, PROGRESS_TYPE);
            if (context instanceof Activity)
                instance.setOwnerActivity((Activity) context);
        }
        return instance;
    }

    @Override
    public LoadingDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public LoadingDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public LoadingDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public LoadingDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public LoadingDialog showCancelButton(boolean show) {
        super.showCancelButton(show);
        return this;
    }

    public LoadingDialog setCancelClickListener(DialogActionListener listener) {
        // A null listener clears the click handler. Otherwise the wrapper passes this
        // LoadingDialog to the listener instead of the library's own argument.
        super.setCancelClickListener(listener == null ? null : dialog -> listener.onAction(this));
        return this;
    }

    public LoadingDialog setConfirmClickListener(DialogActionListener listener) {
        super.setConfirmClickListener(listener == null ? null : dialog -> listener.onAction(this));
        return this;
    }

    /**
     * Same as dismiss(), under the name callers use.
     */
    public void dismissDialog() {
        dismiss();
    }
}
