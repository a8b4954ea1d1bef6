/*
 * A LinearLayoutManager whose smooth scrolls take a fixed short time and stop with the target at
 * the start of the padded area, and whose layout passes survive an IndexOutOfBoundsException.
 */
package ae.soldavik.quraan.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSnap extends LinearLayoutManager {

    public LinearLayoutManagerWithSnap(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 50f / displayMetrics.densityDpi; // Smooth scroll speed
            }
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Every scroll segment takes 100 ms whatever its distance dx, so the speed value
                // above does not set the timing through the base class.
                return 100;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target's top with the top after padding, which in IOSPickerView is
                // the middle row.
                return SNAP_TO_START; // Snap to start
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is printed and the pass is abandoned, leaving whatever was already laid
        // out instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Log the exception and ignore it
            e.printStackTrace();
        }
    }
}
