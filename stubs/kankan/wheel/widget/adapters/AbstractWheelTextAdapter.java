// Replacement for the kankan Android-Wheel AbstractWheelTextAdapter, written for this project:
// rows are inflated from a layout and the text of getItemText is put in one of its TextViews.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** No layout (a plain TextView row), or no text view id (the row itself is the TextView). */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            // Here NO_RESOURCE makes a plain TextView row. The library gives no row for it and
            // uses TEXT_VIEW_ITEM_RESOURCE for that.
            view = itemResourceId == NO_RESOURCE
                    ? new TextView(context)
                    : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        TextView text = itemTextResourceId == NO_RESOURCE && view instanceof TextView
                ? (TextView) view
                : (TextView) view.findViewById(itemTextResourceId);
        if (text != null) {
            text.setText(getItemText(index));
        }
        return view;
    }
}
