/*
 * Backs an animated expandable settings list whose groups hold three kinds of child row: alarm
 * rows with an on/off switch and a tappable time, plain switch rows, and arrow rows with neither.
 * Binding a child wires its switch and time picker so that each change is written straight into
 * the child model, the list is redrawn with notifyDataSetChanged, and an Object array describing
 * the change goes to the AppInterface given at construction. filterData rebuilds the visible
 * groups from a copy taken in the constructor, so a search can narrow the list and later restore
 * it. Filtered groups share the same child objects, so edits made while filtered persist.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.AnimatedExpandableListView;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.handler.AppInterface;
import ae.soldavik.quraan.model.ExpListChildItem;
import ae.soldavik.quraan.model.ExpListGroupItem;

import android.app.TimePickerDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SettingsAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    /**
     * Groups currently shown. This starts as the caller's own list, so clearing or refilling it in
     * filterData and updateDataList also changes that list.
     */
    private List<ExpListGroupItem> listGroupItems;
    /**
     * Snapshot of the groups passed to the constructor. filterData restores from it and
     * isGroupThree reads its fourth entry; updateDataList never touches it.
     */
    private final List<ExpListGroupItem> originalGroupItems;
    private boolean isArabic;
    Typeface tf;
    Typeface tfLight;
    Typeface typefaceMedium;
    AppInterface settingsAppInterface;
    /**
     * Hour and minute the time picker opens with. They are refreshed from the clock on every tap
     * and shared by all rows.
     */
    int mHour;
    int mMinute;

    public SettingsAdapter(Context context, List<ExpListGroupItem> listHolder, AppInterface mSettingsAppInterface) {
        mContext = context;
        settingsAppInterface = mSettingsAppInterface;
        listGroupItems = listHolder;
        originalGroupItems = new ArrayList<>();
        originalGroupItems.addAll(listHolder);
        isArabic = SessionContext.getInstance().isArabic();
        // tf and tfLight both hold the light typeface; child text uses tf, group headings the
        // official typeface.
        tf = Utility.getInstance(context).getTypefaceLight();
        tfLight = Utility.getInstance(context).getTypefaceLight();
        typefaceMedium = Utility.getInstance(mContext).getTypefaceOfficial();
    }

    @Override
    public ExpListChildItem getChild(int groupPosition, int childPosition) {
        return listGroupItems.get(groupPosition).getExpListChildItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds one child row. Rows are recycled, so for each kind the visibility of the time area,
     * arrow and switch is set again on every call.
     */
    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ExpListGroupItem groupItem = getGroup(groupPosition);
        final ChildHolder childHolder;
        final ExpListChildItem childItem = getChild(groupPosition, childPosition);
        // Inflation and the findViewById lookups run once per new row; recycled rows reuse the
        // ChildHolder kept in the view's tag.
        if(convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_exp_list_child, parent, false);

            childHolder.childHeadingTv = (TextView) convertView.findViewById(R.id.exp_list_child_heading);
            childHolder.childHeadingTv.setTypeface(tf);
            childHolder.childSubHeadingTv = (TextView) convertView.findViewById(R.id.exp_list_child_sub_heading);
            childHolder.childSubHeadingTv.setTypeface(tf);
            childHolder.tv_time_sunna_sub = (TextView) convertView.findViewById(R.id.tv_time_sunna_sub);
            childHolder.tv_time_sunna_sub.setTypeface(tf);
            childHolder.tv_sunna_sub=(TextView)convertView.findViewById(R.id.tv_sunna_sub);
            childHolder.tv_sunna_sub.setTypeface(tf);
            childHolder.rvSunnaSub=(RelativeLayout)convertView.findViewById(R.id.rvSunnaSub);
            childHolder.arrowImgVw = (ImageView) convertView.findViewById(R.id.exp_list_arrow_imagevw);
            childHolder.img_arrow_sunna_sub=(ImageView)convertView.findViewById(R.id.img_arrow_sunna_sub);
            childHolder.settingsSwitch = (SwitchCompat) convertView.findViewById(R.id.exp_list_child_switchView);
            convertView.setTag(childHolder);
        }else{
            childHolder = (ChildHolder) convertView.getTag();
        }
        // a recycled view still carries the listener of its previous child
        childHolder.settingsSwitch.setOnCheckedChangeListener(null);
        // A non-null alarm model marks an alarm row: the time area and switch are shown and the
        // arrow is hidden.
        if(childItem.getAlarmModel() != null){
            // setting time and alarm icon
            childHolder.rvSunnaSub.setVisibility(View.VISIBLE);
            childHolder.arrowImgVw.setVisibility(View.INVISIBLE);
            childHolder.settingsSwitch.setVisibility(View.VISIBLE);
            // An active value of 1 shows the switch on; any other value shows it off. The heading
            // and alarm label turn black when on and dark gray when off.
            childHolder.settingsSwitch.setChecked(childItem.getAlarmModel().getActive() == 1 ? true : false);
            if(childHolder.settingsSwitch.isChecked()){
                childHolder.childHeadingTv.setTextColor(mContext.getResources().getColor(R.color.black));
                childHolder.tv_sunna_sub.setTextColor(mContext.getResources().getColor(R.color.black));
            }else{
                childHolder.childHeadingTv.setTextColor(mContext.getResources().getColor(R.color.gray_dark_text));
                childHolder.tv_sunna_sub.setTextColor(mContext.getResources().getColor(R.color.gray_dark_text));
            }
            childHolder.tv_sunna_sub.setText(mContext.getString(R.string.alarm_time));
            String strTime = "";
            // Time is stored as minutes since midnight. For example, 450 becomes "07:30", is
            // parsed as H:mm and reformatted in 12-hour form such as 7:30 AM. A value of 0 or less
            // leaves the time text empty.
            if(childItem.getAlarmModel().getTimeoFDay() > 0){
                strTime = String.format("%02d", childItem.getAlarmModel().getTimeoFDay()/60)+":"+String.format("%02d", childItem.getAlarmModel().getTimeoFDay()%60);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
                    Date dateObj = sdf.parse(strTime);
                    strTime = new SimpleDateFormat("h:mm a").format(dateObj);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            childHolder.tv_time_sunna_sub.setText(strTime);
            childHolder.rvSunnaSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens at the current clock time, not at the stored alarm time, in
                    // 12-hour mode (last argument false).
                    Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);

                    // Launch Time Picker Dialog
                    TimePickerDialog tpd = new TimePickerDialog(mContext,
                            new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    // When the time is set, the child is fetched again by position
                                    // and the chosen time is saved as minutes since midnight:
                                    // 19:05 becomes 19*60+5 = 1145.
                                    ExpListChildItem expListChildItem = getChild(groupPosition,childPosition);
                                    int frmtdTime = (hourOfDay*60) + minute;
                                    expListChildItem.getAlarmModel().setTimeoFDay(frmtdTime);

                                    notifyDataSetChanged();
                                    // A time change reports the tag, a fixed false and the alarm
                                    // model, so the flag here does not reflect the switch state.
                                    settingsAppInterface.onSuccess(new Object[]{childItem.getTag(), false, expListChildItem.getAlarmModel()});
                                }
                            }, mHour, mMinute, false);
                    tpd.show();
                }
            });
            // This listener is attached only after setChecked above, so binding never fires it. A
            // toggle stores 1 or 0 in the alarm model, redraws, and reports the tag, the new state
            // and the model.
            childHolder.settingsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ExpListChildItem expListChildItem = getChild(groupPosition,childPosition);
                    expListChildItem.getAlarmModel().setActive((isChecked ? 1 : 0));
                    notifyDataSetChanged();
                    Log.d(TAG, "childItem.getTag() - "+childItem.getTag());
                    settingsAppInterface.onSuccess(new Object[]{childItem.getTag(), isChecked, expListChildItem.getAlarmModel()});

                }
            });
        }else{
            // Non-alarm rows hide the time area. A null getSwitchOn marks an arrow row with the
            // switch hidden; otherwise the switch shows the stored value.
            childHolder.rvSunnaSub.setVisibility(View.GONE);
            if(childItem.getSwitchOn() == null){
                childHolder.arrowImgVw.setVisibility(View.VISIBLE);
                childHolder.settingsSwitch.setVisibility(View.INVISIBLE);
            }else{
                childHolder.arrowImgVw.setVisibility(View.INVISIBLE);
                childHolder.settingsSwitch.setVisibility(View.VISIBLE);
                childHolder.settingsSwitch.setChecked(childItem.getSwitchOn());
                if(childHolder.settingsSwitch.isChecked()){
                    childHolder.childHeadingTv.setTextColor(mContext.getResources().getColor(R.color.black));
                }else{
                    // Plain switch rows use gray_text when off, not the gray_dark_text of alarm
                    // rows.
                    childHolder.childHeadingTv.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                }

                // A toggle writes the new state to both the group and the child, then reports only
                // the tag and the state.
                childHolder.settingsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ExpListGroupItem groupItem = getGroup(groupPosition);
                        groupItem.setSwitchOn(isChecked);
                        ExpListChildItem expListChildItem = getChild(groupPosition,childPosition);
                        expListChildItem.setSwitchOn(isChecked);

                        notifyDataSetChanged();
                        Log.d(TAG, "childItem.getTag() - "+childItem.getTag());
                        settingsAppInterface.onSuccess(new Object[]{childItem.getTag(), isChecked});

                    }
                });
            }
        }

        // A null heading or sub-heading leaves whatever text the row already shows.
        if(childItem.getHeading() != null){
            childHolder.childHeadingTv.setText(childItem.getHeading());
        }

        if(childItem.getSubHeading() != null){
            childHolder.childSubHeadingTv.setText(childItem.getSubHeading());
        }

        // Visibility follows the text view's final text, so an empty sub-heading takes no space.
        if(childHolder.childSubHeadingTv.getText() != null && !childHolder.childSubHeadingTv.getText().toString().equals("")){
            childHolder.childSubHeadingTv.setVisibility(View.VISIBLE);
        }else{
            childHolder.childSubHeadingTv.setVisibility(View.GONE);
        }

        // For Arabic, both arrows are turned 180 degrees to point the other way and the text
        // aligns right; otherwise the text aligns left.
        if(isArabic){
            childHolder.arrowImgVw.setRotation(180);
            childHolder.img_arrow_sunna_sub.setRotation(180);
            childHolder.childSubHeadingTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            childHolder.childHeadingTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }else{
            childHolder.childSubHeadingTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            childHolder.childHeadingTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The fourth group given to the constructor never expands, wherever filtering places it:
        // it reports no children whatever its list holds.
        return (isGroupThree(groupPosition) ? 0 :listGroupItems.get(groupPosition).getExpListChildItems().size());
    }

    /**
     * With more than three original groups, the group is identified by heading text rather than by
     * position, because filterData drops groups and shifts positions. For example, originals A, B,
     * C, D filtered to B, D put D at position 1; its heading matches original index 3, so it
     * reports no children. String.valueOf turns a null heading into "null", so the compare does
     * not throw on null.
     */
    private boolean isGroupThree(int groupPosition) {
        if (originalGroupItems.size() <= 3) {
            return groupPosition == 3;
        }
        return String.valueOf(listGroupItems.get(groupPosition).getHeading())
                .equals(String.valueOf(originalGroupItems.get(3).getHeading()));
    }

    @Override
    public ExpListGroupItem getGroup(int groupPosition) {
        return listGroupItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return listGroupItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Group rows show only the heading, and the string concatenation turns a null heading into
     * "null". Alignment follows the language as it does in child rows.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ExpListGroupItem expListGroupItem = getGroup(groupPosition);
        GroupHolder holder;
        if(convertView == null){
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_exp_list_group, parent, false);
            holder.groupHeadingTv = (TextView) convertView.findViewById(R.id.exp_list_group_heading);
            holder.groupHeadingTv.setTypeface(typefaceMedium);
            convertView.setTag(holder);
        }else{
            holder = (GroupHolder) convertView.getTag();
        }

        holder.groupHeadingTv.setText(""+expListGroupItem.getHeading());
        if(isArabic){
            holder.groupHeadingTv.setGravity(Gravity.RIGHT);
        }else{
            holder.groupHeadingTv.setGravity(Gravity.LEFT);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * View references looked up once per inflated child row and reused through the row's tag.
     */
    private class ChildHolder{
        TextView childHeadingTv, childSubHeadingTv,tv_sunna_sub,tv_time_sunna_sub;
        ImageView arrowImgVw,img_arrow_sunna_sub;
        SwitchCompat settingsSwitch;
        RelativeLayout rvSunnaSub;
    }

    private class GroupHolder{
        TextView groupHeadingTv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * A non-empty list is appended to the current groups, or replaces them when
     * isClearPreviousData is true or no list is held; a replacement adopts the caller's list
     * itself. A null or empty list clears the current groups. The adapter is notified only when
     * one of these branches changed something.
     */
    public void updateDataList(final List<ExpListGroupItem> list, boolean isClearPreviousData){
        boolean isListUpdated = false;
        if(list != null && list.size() != 0){
            if(list.size() > 0){
                if(listGroupItems != null && !isClearPreviousData){
                    listGroupItems.addAll(list);
                    isListUpdated = true;
                }else{
                    listGroupItems = list;
                    isListUpdated = true;
                }
            }
        }else{
            if(listGroupItems != null){
                listGroupItems.clear();
                isListUpdated = true;
            }
        }
        if(isListUpdated){
            this.notifyDataSetChanged();
        }
    }


    // Keeps only the children whose heading contains the query, grouped as before
    public List<ExpListGroupItem> filterData(String query) {
        // Matching ignores case: the query is lowercased here and each heading is lowercased at
        // the compare. The shown list is cleared and refilled in place from the snapshot, and that
        // same list is returned. For example, the query "Al" over a group with children "Alarm"
        // and "Sound" yields a group holding only "Alarm", and groups with no match are left out.
        // An empty query restores every original group.
        query = query.toLowerCase();
        listGroupItems.clear();
        Log.d(TAG,"originalGroupItems size - "+(originalGroupItems.size()));
        List<ExpListGroupItem> groupItems = new ArrayList<>();
        groupItems.addAll(originalGroupItems);
        if (query.isEmpty() || query.equalsIgnoreCase("")) {
            listGroupItems.addAll(groupItems);
        } else {
            for(ExpListGroupItem expListGroupItem : groupItems){
                List<ExpListChildItem> expChildItemList = expListGroupItem.getExpListChildItems();
                List<ExpListChildItem> newChildItemList = new ArrayList<>();
                for(ExpListChildItem expListChildItem : expChildItemList){
                    if (expListChildItem.getHeading().toLowerCase().contains(query)) {
                        newChildItemList.add(expListChildItem);
                    }
                }
                if(newChildItemList.size() > 0){
                    // The new group keeps the original heading and switch state but gets a fresh
                    // child list, so the originals keep all their children while the child objects
                    // are shared.
                    ExpListGroupItem expListGroupItem1 = new ExpListGroupItem(expListGroupItem.getHeading(), newChildItemList, expListGroupItem.getSwitchOn());
                    listGroupItems.add(expListGroupItem1);
                }
            }
        }
        notifyDataSetChanged();
        return listGroupItems;
    }
}
