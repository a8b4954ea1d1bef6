package gesture;

import android.view.ScaleGestureDetector;

/** Callbacks of a pinch on the reader, as GestureManager passes them on. */
public class GestureHelper {

    /**
     * Every callback gets the platform detector, so the listener reads the scale factor and focus
     * itself.
     */
    public interface ScaleListener {
        void onScaleBegin(ScaleGestureDetector detector);

        /** scrollStatus: true while the pinch goes on after its first step. */
        void onScale(ScaleGestureDetector detector, boolean scrollStatus);

        void onScaleEnd(ScaleGestureDetector detector);
    }
}
