/*
 * Opens a styled time picker, with OK and Cancel labels, font sizes and button colors, when an
 * alarm row's time panel is tapped. It keeps the adapter, the row's group and child positions and
 * its item. AlarmTimeCallback reads these back when a time is chosen, so it can update that row's
 * alarm model and notify the adapter's listener.
 */
package app.adapter;

import ae.soldavik.quraan.model.ExpListChildItem;

import android.graphics.Color;
import android.view.View;

import app.ui.dialog.DialogBuilderHolder;

class AlarmClickListener implements View.OnClickListener {
    final AlarmExpListAdapter adapter;
    final int groupPosition;
    final int childPosition;
    final ExpListChildItem item;

    AlarmClickListener(AlarmExpListAdapter adapter, int groupPosition, int childPosition, ExpListChildItem item) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Any failure while building or showing the picker is printed and swallowed, so the tap
        // then does nothing.
        try {
            new DialogBuilderHolder.TimePickerBuilder(adapter.context, new AlarmTimeCallback(this))
                    .positiveText(adapter.context.getString(android.R.string.ok))
                    .negativeText(adapter.context.getString(android.R.string.cancel))
                    .textSize(16)
                    .headerSize(25)
                    .negativeColor(Color.parseColor("#999999"))
                    .positiveColor(Color.parseColor("#009900"))
                    .build()
                    .show(adapter.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
