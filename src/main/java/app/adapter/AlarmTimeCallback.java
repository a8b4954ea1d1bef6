package app.adapter;

import ae.soldavik.quraan.model.ExpListChildItem;

import app.ui.dialog.DialogBuilderHolder;

/**
 * Stores the picked time back into the alarm model as minutes since midnight, then tells the
 * action listener.
 */
class AlarmTimeCallback implements DialogBuilderHolder.TimePickerCallback {
    private final AlarmClickListener clickListener;

    AlarmTimeCallback(AlarmClickListener alarmClickListener) {
        clickListener = alarmClickListener;
    }

    @Override
    public void onTimeSet(int hourOfDay, int minuteOfHour, int hoursRadians, String AM_PM, String time) {
        try {
            // Converts the 12-hour pick to 24-hour. For example, 3 PM gives 15, stored as 15*60+m.
            // The picker gives 12 o'clock as hour 0, so 12 PM gives 12 and 12 AM gives 0.
            if (AM_PM.toLowerCase().equalsIgnoreCase("pm"))
                hourOfDay += 12;
            ExpListChildItem item = clickListener.adapter.getChild(clickListener.groupPosition, clickListener.childPosition);
            item.getAlarmModel().setTimeoFDay(hourOfDay * 60 + minuteOfHour);
            clickListener.adapter.notifyDataSetChanged();
            // Passes false as the flag, unlike the switch callback, which passes the switch state.
            clickListener.adapter.listener.onAction(clickListener.item.getTag(), false, item.getAlarmModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
