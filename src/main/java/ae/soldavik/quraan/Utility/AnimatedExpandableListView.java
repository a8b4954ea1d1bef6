/*
 * An ExpandableListView that keeps the three stock constructors and adds an adapter base for its
 * lists. The base makes getChildView and getChildrenCount final and forwards them unchanged to the
 * abstract buildChildView and getChildItemCount, so a subclass supplies child rows and counts only
 * through those two methods, while group rows still come from the usual BaseExpandableListAdapter
 * methods.
 */
package ae.soldavik.quraan.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The settings list (activity_settings): an ExpandableListView whose adapters build their child
 * rows through ExpandableListBaseAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adapter base: subclasses give the child rows and their count under buildChildView and
     * getChildItemCount.
     */
    public static abstract class ExpandableListBaseAdapter extends BaseExpandableListAdapter {

        public abstract View buildChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getChildItemCount(int groupPosition);

        /**
         * Final, so no subclass can bypass the forwarding; convertView is passed through as given,
         * so buildChildView decides whether to reuse it.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return buildChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getChildItemCount(groupPosition);
        }
    }
}
