/*
 * Switches on the al-Mulk alarm row of Settings, sets 23:59 in its time dialog and checks that
 * AlarmManager holds an alarm at that clock minute whose pending intent targets WakeLockReceiver.
 * It also checks that switching the alarm on turns reminders on. Switching the row off, or the
 * reminders row, must leave no alarm scheduled. Child rows are found by tag through
 * SettingsJobTest's helpers.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import ae.soldavik.quraan.activity.SettingsActivity;
import ae.soldavik.quraan.services.WakeLockReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import prefs.AppPreferences;

/**
 * A Sunnah alarm row of Settings: switched on and given a time through the time picker it is
 * scheduled with AlarmManager at that time; switching it off, or turning all reminders off,
 * cancels it. One method: the data manager keeps the first application's AlarmManager.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsAlarmTest {

    @Test
    public void alarmSetAtTimeIsScheduledAndSwitchingOffCancelsIt() {
        // Its AlarmManager is shadowed directly, since the alarms are scheduled through this
        // screen's context.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));

        // Row tag 11 is al-Mulk.
        alarmSwitch(settings, 11).setChecked(true);            // al-Mulk
        SettingsJobTest.childView(settings, 11).findViewById(R.id.rvSunnaSub).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) SettingsJobTest.find(dialog.getWindow().getDecorView(), v -> v instanceof TimePicker);
        // 23:59 is today or tomorrow depending on when the test runs, so only the clock minute is
        // compared below.
        picker.setHour(23);
        picker.setMinute(59);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the scheduling posted by the dialog's button runs.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(23 * 60 + 59, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // The pending intent must target WakeLockReceiver, which is what runs when the alarm
        // fires.
        assertEquals(WakeLockReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue("switching an alarm on turns reminders on", AppPreferences.getInstance().getReminderEnabled());

        alarmSwitch(settings, 11).setChecked(false);
        // Checked right after the switch, without idling, so the cancel has to happen on the spot.
        assertNull(alarms.peekNextScheduledAlarm());

        alarmSwitch(settings, 11).setChecked(true);
        // Switching on again schedules without going through the time dialog.
        assertNotNull(alarms.peekNextScheduledAlarm());
        ((CompoundButton) SettingsJobTest.childView(settings, 7).findViewById(R.id.exp_list_child_switchView)).setChecked(false);
        // Row tag 7 is the reminders-enabled switch.
        assertNull("reminders off disables every alarm", alarms.peekNextScheduledAlarm());
    }

    /**
     * Returns the switch inside the child row with the given tag.
     */
    private static CompoundButton alarmSwitch(SettingsActivity settings, int tag) {
        return SettingsJobTest.childView(settings, tag).findViewById(R.id.exp_list_child_switchView);
    }
}
