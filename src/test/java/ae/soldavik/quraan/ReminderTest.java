/*
 * Sets the Al-Baqarah reminder five minutes from now through Settings' switch and time dialog, and
 * checks the alarm's trigger time against next(). It fires the alarm with the shadow AlarmManager,
 * reads the posted notification and sends its content intent as a tap. That tap must open the
 * reader at 2:1. It then moves the default time zone by three hours, broadcasts the change and
 * expects the alarm rescheduled to the same clock time in the new zone. A second test checks the
 * importance of the reminder channel.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.activity.SettingsActivity;
import app.core.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

/** A reading reminder: set in Settings, fired by AlarmManager into WakeLockReceiver, tapped; rescheduled on a time-zone change. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /** The next time the clock shows minuteOfDay in the default zone (today if still ahead, else tomorrow). */
    private static long next(int minuteOfDay) {
        // A clone keeps the date and zone of now, so only the time of day is replaced.
        Calendar now = Calendar.getInstance();
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        at.set(Calendar.MINUTE, minuteOfDay % 60);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // For example, at 10:30 a minuteOfDay of 630 is not ahead, so the time moves to tomorrow;
        // 631 stays today.
        if (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) >= minuteOfDay) at.add(Calendar.DATE, 1);
        return at.getTimeInMillis();
    }

    @Test
    public void aReminderFiresAtItsTimeAndItsNotificationOpensTheReaderAtTheSurah() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Calendar now = Calendar.getInstance();
        // Wraps past midnight: at 23:58 this gives (1438 + 5) % 1440 = 3, which is 00:03.
        int minute = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 5) % 1440;

        // Settings' Al-Baqarah reminder switched on and set to minute, every day
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // the data manager schedules with the first context it was given, this screen
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        ((CompoundButton) SettingsJobTest.childView(settings, 10).findViewById(R.id.exp_list_child_switchView)).setChecked(true);
        // Opens the row's time dialog after the switch is turned on.
        SettingsJobTest.childView(settings, 10).findViewById(R.id.rvSunnaSub).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Searches the dialog's view tree for its TimePicker.
        TimePicker picker = (TimePicker) SettingsJobTest.find(dialog.getWindow().getDecorView(), v -> v instanceof TimePicker);
        picker.setHour(minute / 60);
        picker.setMinute(minute % 60);
        // The positive button confirms the time; idling runs the scheduling it posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.peekNextScheduledAlarm();
        // Today or tomorrow, whichever comes first in the default zone.
        assertEquals(next(minute), scheduled.getTriggerAtMs());
        // Firing delivers the alarm's pending intent; idling lets its receiver post the
        // notification.
        alarms.fireAlarm(scheduled);
        shadowOf(Looper.getMainLooper()).idle();

        // The reminder is posted with notification id 0.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(context.getString(R.string.time_to_read_al_baqaea), notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertEquals(context.getString(R.string.time_to_read_al_baqaea), notification.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content intent stands for a tap on the notification.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), tap.getComponent().getClassName());
        // Chapter 2 at verse 1, the start of Al-Baqarah.
        assertEquals(2, tap.getIntExtra("chapterNo", -1));
        assertEquals(1, tap.getIntExtra("verseNo", -1));

        // the same clock time in a zone three hours away is another instant
        TimeZone.setDefault(TimeZone.getTimeZone(TimeZone.getDefault().getRawOffset() == 3 * 3600000 ? "GMT-05:00" : "GMT+03:00"));
        // next(minute) below is computed in the new default zone, so it is another instant for the
        // same clock time.
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next(minute), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void theReminderChannelAlertsAtDefaultImportance() {
        // Creates the reminder channel directly, without opening any screen.
        NotificationHelper.createCriticalChannel();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("CriticalAppNotifications").getImportance());
    }
}
