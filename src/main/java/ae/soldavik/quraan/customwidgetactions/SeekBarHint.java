package ae.soldavik.quraan.customwidgetactions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that asks its listener for a hint text while it is dragged and tells it when a touch
 * starts and ends. A null hint shows nothing.
 */
public class SeekBarHint extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnHintListener {
        String getHintText(SeekBarHint seekBarHint, int progress);

        void onTouchStart();

        void onTouchEnd();
    }

    private OnHintListener listener;

    public SeekBarHint(Context context) {
        super(context);
        // The view listens to itself. Calling setOnSeekBarChangeListener from outside replaces
        // this and stops the hint callbacks.
        setOnSeekBarChangeListener(this);
    }

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setListener(OnHintListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags ask for a hint, and setProgress from code does not. The hint becomes the
        // content description, and a null hint clears it.
        if (listener != null && fromUser) {
            String hint = listener.getHintText(this, progress);
            setContentDescription(hint);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start and end reach the listener even when it gives no hint text.
        if (listener != null) listener.onTouchStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onTouchEnd();
    }
}
