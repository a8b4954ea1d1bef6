/*
 * Feeds an animated expandable list whose groups hold child rows of three kinds: alarm rows with a
 * time and a switch, plain switch rows, and arrow rows with neither. Child views are recycled
 * through a holder kept in the view tag, so every bind resets visibility, colors, check state and
 * listeners. Switch toggles and time picks write into the shared item objects, call
 * notifyDataSetChanged to redraw, then report the change through the ActionListener with the
 * item's tag. Text alignment and arrow rotation follow the Arabic preference, which is read once
 * at construction.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.Utility.AnimatedExpandableListView;
import ae.soldavik.quraan.model.ExpListChildItem;
import ae.soldavik.quraan.model.ExpListGroupItem;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.core.QuranDataManager;
import app.listener.ActionListener;
import prefs.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmExpListAdapter extends AnimatedExpandableListView.ExpandableListBaseAdapter {
    private final List<ExpListGroupItem> groupsCopy;
    Context context;
    private final String tag = getClass().getSimpleName();
    Typeface childTypeface, groupTypeface, sunnaSubTypeface;
    /**
     * The live list the adapter reads; the constructor stores the caller's list object itself, so
     * appending in updateGroups changes that caller's list.
     */
    private List<ExpListGroupItem> groups;
    Activity activity;
    ActionListener listener;
    /**
     * Read only in the constructor, so a language change takes effect only in a newly built
     * adapter.
     */
    private boolean isRtl;

    public AlarmExpListAdapter(Activity activity, Context context, List<ExpListGroupItem> groups, ActionListener listener) {
        super();
        this.context = context;
        this.activity = activity;
        this.groups = groups;
        this.groupsCopy = new ArrayList<ExpListGroupItem>();
        this.groupsCopy.addAll(groups);
        isRtl = AppPreferences.getInstance().isArabic();
        this.listener = listener;

        childTypeface = QuranDataManager.getInstance(context).getLightFont();
        sunnaSubTypeface = QuranDataManager.getInstance(context).getLightFont();
        groupTypeface = QuranDataManager.getInstance(context).getMediumFont();
    }

    @Override
    public View buildChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {

        final ExpListGroupItem g = getGroup(groupPosition);
        final ExpListChildItem childItem = getChild(groupPosition, childPosition);


        ChildViewHolder childViewHolder;
        // Only a new row is inflated, looked up and given fonts; a recycled row brings its holder
        // back from the tag, so everything set after this must be reset on every bind.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_exp_list_child, parent, false);

            childViewHolder.heading = (TextView) convertView.findViewById(R.id.exp_list_child_heading);
            childViewHolder.heading.setTypeface(childTypeface);

            childViewHolder.subHeading = (TextView) convertView.findViewById(R.id.exp_list_child_sub_heading);
            childViewHolder.subHeading.setTypeface(childTypeface);

            childViewHolder.time = (TextView) convertView.findViewById(R.id.tv_time_sunna_sub);
            childViewHolder.time.setTypeface(childTypeface);


            childViewHolder.sunnaSub = (TextView) convertView.findViewById(R.id.tv_sunna_sub);
            childViewHolder.sunnaSub.setTypeface(childTypeface);

            childViewHolder.sunnaLayout = (RelativeLayout) convertView.findViewById(R.id.rvSunnaSub);
            childViewHolder.arrow = (ImageView) convertView.findViewById(R.id.exp_list_arrow_imagevw);
            childViewHolder.sunnaArrow = (ImageView) convertView.findViewById(R.id.img_arrow_sunna_sub);
            childViewHolder.switchView = (SwitchCompat) convertView.findViewById(R.id.exp_list_child_switchView);

            convertView.setTag(childViewHolder);
        } else
            childViewHolder = (ChildViewHolder) convertView.getTag();

        // An attached alarm model makes this an alarm row: the time panel and switch show, and the
        // arrow is hidden but keeps its space (INVISIBLE).
        if (childItem.getAlarmModel() != null) {
            childViewHolder.sunnaLayout.setVisibility(View.VISIBLE);

            childViewHolder.arrow.setVisibility(View.INVISIBLE);
            childViewHolder.switchView.setVisibility(View.VISIBLE);
            // The listener still attached from the recycled row is removed before setChecked, so
            // it cannot write to the old row's position. The new listener is attached further down.
            childViewHolder.switchView.setOnCheckedChangeListener(null);
            // The model stores active as an int, and only the value 1 counts as on.
            childViewHolder.switchView.setChecked(childItem.getAlarmModel().getActive() == 1);
            // Heading and time label turn black when on and dark gray when off; both branches run,
            // so a recycled row never keeps the previous row's color.
            if (childViewHolder.switchView.isChecked()) {
                childViewHolder.heading.setTextColor(context.getResources().getColor(R.color.black));
                childViewHolder.sunnaSub.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                childViewHolder.heading.setTextColor(context.getResources().getColor(R.color.gray_dark_text));
                childViewHolder.sunnaSub.setTextColor(context.getResources().getColor(R.color.gray_dark_text));
            }


            childViewHolder.sunnaSub.setText(context.getString(R.string.alarm_time));

            String mTime = "";
            // timeoFDay is minutes since midnight, and a value of zero or less leaves the time
            // text empty. For example 930 gives 930/60 = 15 and 930%60 = 30, so "15:30", which the
            // parse and display formats turn into "3:30 PM".
            if (childItem.getAlarmModel().getTimeoFDay() > 0) {
                mTime = String.format("%02d", (childItem.getAlarmModel().getTimeoFDay() / 60)) + ":" + String.format("%02d", (childItem.getAlarmModel().getTimeoFDay() % 60));
                try {
                    // Both formats use the device's default locale, so the AM/PM marker follows
                    // it.
                    SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a");
                    SimpleDateFormat parseFormat = new SimpleDateFormat("H:mm");

                    Date date = parseFormat.parse(mTime);
                    mTime = displayFormat.format(date);
                } catch (final ParseException e) {
                    e.printStackTrace();
                }
            }

            childViewHolder.time.setText(mTime);

            // The new click listener carries this row's positions and item, so the time picked in
            // the dialog is written to this child.
            childViewHolder.sunnaLayout.setOnClickListener(new app.adapter.AlarmClickListener(this, groupPosition, childPosition, childItem));
            // On toggle it fetches the child again by position, stores 1 or 0, redraws, and passes
            // the tag, new state and alarm model to the listener.
            childViewHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    ExpListChildItem item = getChild(groupPosition, childPosition);
                    item.getAlarmModel().setActive(isChecked ? 1 : 0);

                    notifyDataSetChanged();
                    Log.d(tag, "childItem.getTag() - " + childItem.getTag());
                    listener.onAction(childItem.getTag(), isChecked, item.getAlarmModel());
                }
            });
        } else {
            // Rows without an alarm model drop the time panel from the layout (GONE), then become
            // switch rows or arrow rows depending on whether switchOn is set.
            childViewHolder.sunnaLayout.setVisibility(View.GONE);

            if (childItem.getSwitchOn() != null) {
                childViewHolder.arrow.setVisibility(View.INVISIBLE);
                childViewHolder.switchView.setVisibility(View.VISIBLE);

                // Cleared before setChecked for the same reason as in the alarm branch, so
                // applying this item's state does not fire the old row's handler.
                childViewHolder.switchView.setOnCheckedChangeListener(null);
                childViewHolder.switchView.setChecked(childItem.getSwitchOn());

                if (childViewHolder.switchView.isChecked()) {
                    childViewHolder.heading.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    childViewHolder.heading.setTextColor(context.getResources().getColor(R.color.gray_text));

                }
                childViewHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // The new state is written to both the group and the child, then the list
                        // redraws and the tag and state go through the two-argument onAction.
                        getGroup(groupPosition).setSwitchOn(isChecked);
                        getChild(groupPosition, childPosition).setSwitchOn(isChecked);
                        notifyDataSetChanged();
                        Log.d(tag, "childItem.getTag() - " + childItem.getTag());
                        listener.onAction(childItem.getTag(), isChecked);
                    }
                });
            } else {
                // A null switchOn gives an arrow row: the chevron shows, the switch is hidden, and
                // the adapter attaches no handler of its own here.
                childViewHolder.arrow.setVisibility(View.VISIBLE);
                childViewHolder.switchView.setVisibility(View.INVISIBLE);


            }
        }

        if (childItem.getHeading() != null)
            childViewHolder.heading.setText(childItem.getHeading());
        // A null subheading is set to empty text, so the check below hides it.
        if (childItem.getSubHeading() != null)
            childViewHolder.subHeading.setText(childItem.getSubHeading());
        else
            childViewHolder.subHeading.setText("");

        // An empty subheading is removed from the layout (GONE), so the heading alone fills the
        // row.
        if (childViewHolder.subHeading.getText() == null || childViewHolder.subHeading.getText().toString().equals(""))
            childViewHolder.subHeading.setVisibility(View.GONE);
        else
            childViewHolder.subHeading.setVisibility(View.VISIBLE);
        // In Arabic, both arrows turn 180 degrees and text aligns right. The else branch does not
        // reset rotation, but isRtl is fixed for the adapter's life, so every row takes the same
        // branch.
        if (isRtl) {
            childViewHolder.arrow.setRotation(180);
            childViewHolder.sunnaArrow.setRotation(180);
            childViewHolder.subHeading.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            childViewHolder.heading.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            childViewHolder.subHeading.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            childViewHolder.heading.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds returns true, so an id follows the position,
        // not the item.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final ExpListGroupItem group = getGroup(groupPosition);

        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_exp_list_group, parent, false);
            groupViewHolder.heading = (TextView) convertView.findViewById(R.id.exp_list_group_heading);
            groupViewHolder.heading.setTypeface(groupTypeface);
            convertView.setTag(groupViewHolder);
        } else
            groupViewHolder = (GroupViewHolder) convertView.getTag();

        groupViewHolder.heading.setText("" + group.getHeading());
        if (isRtl) {
            groupViewHolder.heading.setGravity(Gravity.RIGHT);
        } else {
            groupViewHolder.heading.setGravity(Gravity.LEFT);
        }
        return convertView;
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        // The login/logout group, built with no child list, reports no children and cannot expand.
        if (groups.get(groupPosition).getExpListChildItems() == null)
            return 0;
        return groups.get(groupPosition).getExpListChildItems().size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public ExpListChildItem getChild(int groupPosition, int childPosition) {
        // Valid only for groups with a non-null child list; getChildItemCount reports zero for the
        // other groups.
        return groups.get(groupPosition).getExpListChildItems().get(childPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public ExpListGroupItem getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     @param isReplaceFromStart true if all cached items need to be replaced from start, if set to
     *                      false, new group records will be added to existing one
     */
    public void updateGroups(List<ExpListGroupItem> newGroups, boolean isReplaceFromStart) {
        // A null or empty newGroups clears the current list. Otherwise the new groups are
        // appended, or they replace the list when isReplaceFromStart is true or there is no list
        // yet. The adapter redraws only when something changed, so an empty update with no list
        // does nothing.
        boolean isUpdated = false;
        if (newGroups != null && newGroups.size() != 0) {
            if (newGroups.size() > 0) {
                if (groups != null && !isReplaceFromStart)
                    groups.addAll(newGroups);
                else {
                    // Replacing keeps newGroups itself, so later appends and clears act on the
                    // caller's list.
                    groups = newGroups;
                }
                isUpdated = true;
            }
        } else {
            if (groups != null) {
                groups.clear();
                isUpdated = true;
            }
        }
        if (isUpdated) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    /**
     * Caches a child row's views so a recycled row needs no findViewById calls.
     */
    private class ChildViewHolder {
        TextView heading, subHeading, sunnaSub, time;
        ImageView arrow, sunnaArrow;
        RelativeLayout sunnaLayout;
        SwitchCompat switchView;
    }

    private class GroupViewHolder {
        TextView heading;
    }


}
