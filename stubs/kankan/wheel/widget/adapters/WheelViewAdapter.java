// Replacement for the kankan Android-Wheel WheelViewAdapter, written for this project.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    /** The row for index; convertView may be reused. */
    View getItem(int index, View convertView, ViewGroup parent);
}
