/*
 * Shows a 12-hour time picker in an AlertDialog, with a header above it that always shows the
 * picked time. TimePickerBuilder collects the button texts, sizes and colours, and build() wraps
 * it in a DialogBuilderHolder. show(Activity) starts the picker at the current time and returns
 * the shown dialog. The positive button converts the picker's 24-hour value before calling the
 * callback. The negative button only closes the dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * A time-picker dialog, configured through TimePickerBuilder and shown with show(Activity). The
 * picked time goes to the TimePickerCallback when the positive button is pressed.
 */
public class DialogBuilderHolder {

    /**
     * hour: the hour on the 12-hour clock, 0 to 11 (12 o'clock is 0), with amPm "AM" or "PM";
     * hourAngle: the hour hand's angle on a clock face in degrees; time: the time as shown, "h:mm a".
     */
    public interface TimePickerCallback {
        void onTimeSet(int hour, int minute, int hourAngle, String amPm, String time);
    }

    public static class TimePickerBuilder {
            /**
             * Called only from the positive button. It receives the 12-hour hour, the minute, the
             * hand angle, the AM/PM marker and the formatted text.
             */
            private final TimePickerCallback callback;
        private String positiveText;
        private String negativeText;
        /**
         * The size fields default to 0 and the colours to 0 when their setters are not called.
         * show() applies them as they are.
         */
        private int textSize;
        private int headerSize;
        private int positiveColor;
        private int negativeColor;

        public TimePickerBuilder(Context context, TimePickerCallback callback) {
            this.callback = callback;
        }

        public TimePickerBuilder positiveText(String text) {
            positiveText = text;
            return this;
        }

        public TimePickerBuilder negativeText(String text) {
            negativeText = text;
            return this;
        }

        public TimePickerBuilder textSize(int sp) {
            textSize = sp;
            return this;
        }

        public TimePickerBuilder headerSize(int sp) {
            headerSize = sp;
            return this;
        }

        public TimePickerBuilder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public TimePickerBuilder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public DialogBuilderHolder build() {
            return new DialogBuilderHolder(this);
        }
    }

    private final TimePickerBuilder builder;

    private DialogBuilderHolder(TimePickerBuilder builder) {
        this.builder = builder;
    }

    /**
     * Maps a 24-hour value to "h:mm a" text. 0:05 gives "12:05 AM" and 13:07 gives "1:07 PM",
     * because a remainder of 0 becomes 12. Locale.US keeps the digits ASCII whatever the device
     * locale.
     */
    private static String format(int hourOfDay, int minute) {
        int hour = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
        return String.format(Locale.US, "%d:%02d %s", hour, minute, hourOfDay >= 12 ? "PM" : "AM");
    }

    public AlertDialog show(Activity activity) {
        // The header and the picker both start from the same Calendar reading, so they show the
        // same time when the dialog opens.
        Calendar now = Calendar.getInstance();
        final TextView header = new TextView(activity);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.headerSize);
        header.setGravity(Gravity.CENTER);
        header.setText(format(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));

        final TimePicker picker = new TimePicker(activity);
        picker.setIs24HourView(false);
        picker.setHour(now.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(now.get(Calendar.MINUTE));
        // Keeps the header in step with every spin of the picker, using the same format the
        // callback receives.
        picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                header.setText(format(hourOfDay, minute));
            }
        });

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(header);
        content.addView(picker);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int hourOfDay = picker.getHour();
                        int minute = picker.getMinute();
                        // Each hour is 30 degrees and each minute moves the hand half a degree,
                        // rounded down by integer division. For 15:40: 3*30 + 40/2 = 110.
                        int hourAngle = (hourOfDay % 12) * 30 + minute / 2;
                        builder.callback.onTimeSet(hourOfDay % 12, minute, hourAngle, hourOfDay >= 12 ? "PM" : "AM", format(hourOfDay, minute));
                    }
                })
                .setNegativeButton(builder.negativeText, null)
                .create();
        // The buttons are fetched after show(), because AlertDialog only creates them once the
        // dialog is built and shown. Looking them up earlier would give null.
        dialog.show();

        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positive.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        negative.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        positive.setTextColor(builder.positiveColor);
        negative.setTextColor(builder.negativeColor);
        return dialog;
    }
}
