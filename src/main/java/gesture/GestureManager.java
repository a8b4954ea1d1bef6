/*
 * Keeps one lazily created ScaleGestureDetector for the app and forwards its callbacks to a
 * GestureHelper.ScaleListener. attach builds the detector and must run before onTouch has any
 * effect. Each attach replaces the previous detector and listener.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * One pinch detector for the app: the activity attaches its ScaleListener and feeds it every touch
 * event from dispatchTouchEvent.
 */
public class GestureManager {
    private static GestureManager instance;
    private Context context;
    private ScaleGestureDetector detector;

    /**
     * Synchronized so that threads calling at once still share one instance.
     */
    public static synchronized GestureManager getInstance() {
        if (instance == null) {
            instance = new GestureManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier detector, so only the most recently attached listener gets events.
     */
    public void attach(Context context, final GestureHelper.ScaleListener listener) {
        this.context = context;
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Per-detector flag that tells onScale whether the current pinch has already taken a
            // step.
            private boolean scaling;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                // Reset at each pinch start, so the first onScale of every pinch reports false.
                scaling = false;
                listener.onScaleBegin(d);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Passes the value from before this step: false on the first call of a pinch and
                // true after it.
                listener.onScale(d, scaling);
                scaling = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                listener.onScaleEnd(d);
            }
        });
    }

    public boolean onTouch(MotionEvent event) {
        // Returns false until attach has created a detector.
        return detector != null && detector.onTouchEvent(event);
    }
}
